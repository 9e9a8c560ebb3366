/*
 * Chrome client that SearchWebView installs only below Ice Cream Sandwich; it mirrors load
 * progress into the progress bar and forwards titles to setTitle.
 */
package app.tencent.assistant.component;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class SearchChromeClient extends WebChromeClient {
	final SearchWebView owner;

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		owner.progressBar.setProgress(newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		owner.setTitle(title);
	}

	SearchChromeClient(SearchWebView searchWebView) {
		owner = searchWebView;
	}
}
