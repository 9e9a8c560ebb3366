package app.tencent.assistant.component;

import android.app.Activity;
import android.webkit.WebView;

class ChromeCallbackImpl implements WebChromeCallback {
	final SearchWebView owner;

	ChromeCallbackImpl(SearchWebView accountlistview) {
		owner = accountlistview;
	}

	@Override
	public Activity getActivity() {
		return owner.getActivity();
	}

	@Override
	public void onProgressChanged(WebView webview, int i) {
		owner.progressBar.setProgress(i);
	}

	@Override
	public void onReceivedTitle(WebView webview, String s) {
		owner.setTitle(s);
	}
}
