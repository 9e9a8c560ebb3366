/*
 * Posted by SearchWebView.reloadPage: skips a null or empty url, otherwise syncs cookies for it
 * with the referer, stamps the bridge start time, then loads it.
 */
package app.tencent.assistant.component;

import android.text.TextUtils;

import com.tencent.assistant.js.JsBridgeUtil;
import com.tencent.assistant.utils.XLog;

class LoadUrlTask implements Runnable {
	final SearchWebView owner;

	LoadUrlTask(SearchWebView searchWebView) {
		owner = searchWebView;
	}

	@Override
	public void run() {
		if (!TextUtils.isEmpty(owner.url)) {
			JsBridgeUtil.syncCookies(owner.getContext(), owner.url, owner.referer);
			owner.jsBridge.updateStartLoadTime();
			XLog.v("SearchWebView", "load url is " + owner.url);
			owner.webView.loadUrl(owner.url);
		}
	}
}
