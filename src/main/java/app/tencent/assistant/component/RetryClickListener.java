/*
 * Retry button on the error page: shows the web view again, hides the error page and reloads the
 * current page.
 */
package app.tencent.assistant.component;

import android.view.View;

class RetryClickListener implements android.view.View.OnClickListener {
	final SearchWebView owner;

	RetryClickListener(SearchWebView searchWebView) {
		owner = searchWebView;
	}

	@Override
	public void onClick(View view) {
		owner.webView.setVisibility(View.VISIBLE);
		owner.errorPage.setVisibility(View.INVISIBLE);
		owner.webView.reload();
	}
}
