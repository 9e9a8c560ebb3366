/*
 * Web client for SearchWebView that shows and hides its progress bar and locks zoom during a load.
 * It reports load timing to the JsBridge, routes non-web URLs, and switches to the error page when
 * a load fails.
 */
package app.tencent.assistant.component;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.net.NetworkUtil;

class SearchWebViewClient extends WebViewClient {
	final SearchWebView owner;

	@Override
	public void onPageFinished(WebView view, String url) {
		owner.progressBar.setVisibility(View.GONE);
		owner.setZoomSupported(true);
		owner.jsBridge.updateLoadedTime();
		owner.jsBridge.doPageLoadFinished();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) { // page loading started
		owner.progressBar.setVisibility(View.VISIBLE);
		owner.setZoomSupported(false);
		// Authorization is loaded only for URLs starting with "http", a prefix that also covers
		// https.
		if (url.startsWith("http") || url.startsWith("https"))
			owner.jsBridge.loadAuthorization(url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean handled = false;
		if (TextUtils.isEmpty(url)) {
		} else {
			if (url.startsWith("http") || url.startsWith("https"))
				return super.shouldOverrideUrlLoading(view, url);

			if (url.startsWith("jsb://")) {
				handled = true;
				owner.jsBridge.invoke(url);
			} else if (url.equals("about:blank;") || url.equals("about:blank")) {
				// Below Honeycomb, about:blank is swallowed by returning true.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					return false;
				handled = true;
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				if (LinkRouter.canHandle(view.getContext(), intent)) {
					if (intent.getScheme() != null && intent.getScheme().equals("tmast")) {
						Bundle bundle = new Bundle();
						bundle.putInt("preActivityTagName", owner.getPageTag());
						LinkRouter.open(owner.context, url, bundle);
					} else {
						intent.putExtra("preActivityTagName", owner.getPageTag());
						view.getContext().startActivity(intent);
					}
					handled = true;
				}

			}
		}

		return handled;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Chooses 3 when no network is active and 2 for any failure while online.
		if (!NetworkUtil.isNetworkActive())
			owner.showError(3);
		else
			owner.showError(2);
	}

	SearchWebViewClient(SearchWebView searchWebView) {
		owner = searchWebView;
	}
}
