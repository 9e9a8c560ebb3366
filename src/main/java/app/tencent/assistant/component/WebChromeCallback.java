/*
 * Callbacks a chrome client needs from its host: the activity, page titles and load progress.
 */
package app.tencent.assistant.component;

import android.app.Activity;
import android.webkit.WebView;

public interface WebChromeCallback {

	Activity getActivity();

	void onReceivedTitle(WebView view, String title);

	void onProgressChanged(WebView view, int progress);

}
