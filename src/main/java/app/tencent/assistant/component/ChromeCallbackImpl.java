/*
 * Adapts SearchWebView to WebChromeCallback for the fullscreen chrome client: progress goes to its
 * progress bar, titles go to setTitle, whose body is empty, and the activity comes from
 * getActivity.
 */
package app.tencent.assistant.component;

import android.app.Activity;
import android.webkit.WebView;

class ChromeCallbackImpl implements WebChromeCallback {
	final SearchWebView owner;

	ChromeCallbackImpl(SearchWebView searchWebView) {
		owner = searchWebView;
	}

	@Override
	public Activity getActivity() {
		return owner.getActivity();
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		owner.progressBar.setProgress(progress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		owner.setTitle(title);
	}
}
