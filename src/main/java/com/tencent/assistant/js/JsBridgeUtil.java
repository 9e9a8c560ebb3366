/*
 * Writes qua, pid and referer cookies for a URL through the WebView CookieManager, then calls
 * flush, which asks the cookie store to write them to storage.
 */
package com.tencent.assistant.js;

import android.content.Context;
import android.webkit.CookieManager;

import com.tencent.assistant.Global;

/**
 * Cookies the app's web pages read.
 */
public class JsBridgeUtil {

    /** Gives the page at url the client's Q-UA, pid and referrer as cookies before it loads. */
    public static void syncCookies(Context context, String url, String referer) {
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        cm.setCookie(url, "qua=" + Global.getQuaHeader());
        cm.setCookie(url, "pid=" + Global.getPid());
        cm.setCookie(url, "referer=" + referer);
        cm.flush();
    }
}
