/*
 * Turns a download that begins inside the search web view into an ACTION_VIEW intent for its URL,
 * so another activity on the device handles it instead of the web view.
 */
package app.tencent.assistant.component;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download started by a search result page is handed to the system as a VIEW of its URL.
 */
class SearchDownloadListener implements DownloadListener {
    final SearchWebView webView;

    SearchDownloadListener(SearchWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // startActivity throws when no activity can handle the URL; catching it here keeps the
        // callback from crashing, and that download is then dropped.
        try {
            webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
