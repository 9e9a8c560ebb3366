/*
 * Parses jsb URLs coming from a web page, runs the named method against the hosting page, and
 * answers by injecting JavaScript into the host's WebView. loadAuthorization must run for the
 * current URL before invoke, because every call made while its authority check fails is answered
 * with -2. updateStartLoadTime and updateLoadedTime record the load timing, and doPageLoadFinished
 * reports it through the pageLoaded event.
 */
package com.tencent.assistant.js;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tencent.assistant.Global;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.net.NetworkUtil;

import org.json.JSONObject;

import qd.tencent.assistant.callback.WebPageHost;

/**
 * Lets a page of the store's own server call the app: jsb://method/seq/callback?params.
 * Methods: getVersion, getNetworkType, openUrl (url=), setTitle (title=), close. The answer goes
 * to window[callback](seq, code, result), code 0 on success, -1 unknown method, -2 not trusted.
 * Page events (pageLoaded with loadTime, resume, pause) go to window.jsbEvent(name, data).
 */
public class JsBridge {
    private static final int VERSION = 1;
    private final WebPageHost host;
    private boolean trusted;
    private long startLoadTime, loadedTime;

    public JsBridge(WebPageHost host) {
        this.host = host;
    }

    public int getVersion() {
        return VERSION;
    }

    /** Pages from the store server (Global.getServerAddress()) may use the bridge. */
    public void loadAuthorization(String url) {
        Uri uri = Uri.parse(url);
        String server = Global.getServerAddress();
        // An exact, case-insensitive match on the authority, which includes any port; a subdomain,
        // or a URL with no authority, is refused.
        trusted = uri.getAuthority() != null && uri.getAuthority().equalsIgnoreCase(server);
    }

    public void updateStartLoadTime() {
        startLoadTime = SystemClock.elapsedRealtime();
    }

    public void updateLoadedTime() {
        loadedTime = SystemClock.elapsedRealtime();
    }

    public void doPageLoadFinished() {
        // Reports elapsed milliseconds: for example, a start of 1000 and a load of 1800 give 800.
        // The value is -1 when updateStartLoadTime never ran.
        fire("pageLoaded", String.valueOf(startLoadTime > 0 ? loadedTime - startLoadTime : -1));
    }

    public void onResume() {
        fire("resume", "null");
    }

    public void onPause() {
        fire("pause", "null");
    }

    public void invoke(String url) {
        Uri uri = Uri.parse(url);
        String method = uri.getHost();
        String seq = uri.getPathSegments().size() > 0 ? uri.getPathSegments().get(0) : "0";
        String callback = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : null;
        if (!trusted) {
            answer(callback, seq, -2, "null");
            return;
        }
        if ("getVersion".equals(method)) {
            answer(callback, seq, 0, String.valueOf(VERSION));
        } else if ("getNetworkType".equals(method)) {
            answer(callback, seq, 0, String.valueOf(NetworkUtil.getNetType()));
        } else if ("openUrl".equals(method)) {
            boolean ok = LinkRouter.open(host.getActivity(), uri.getQueryParameter("url"), null);
            // When LinkRouter cannot route the url, the answer reuses -1, the unknown-method code.
            answer(callback, seq, ok ? 0 : -1, "null");
        } else if ("setTitle".equals(method)) {
            host.setTitle(uri.getQueryParameter("title"));
            answer(callback, seq, 0, "null");
        } else if ("close".equals(method)) {
            // close finishes the host and sends no answer.
            host.finish();
        } else {
            answer(callback, seq, -1, "null");
        }
    }

    private void answer(String callback, String seq, int code, String result) {
        // The callback name must look like a dotted identifier path such as app.cb, so a name
        // containing quotes or parentheses cannot add script; otherwise nothing is sent.
        if (!TextUtils.isEmpty(callback) && callback.matches("[A-Za-z_$][\\w.$]*"))
            js("if(window." + callback + ")" + callback + "(" + JSONObject.quote(seq) + "," + code + "," + result + ")");
    }

    private void fire(String event, String data) {
        js("if(window.jsbEvent)jsbEvent(" + JSONObject.quote(event) + "," + data + ")");
    }

    private void js(String script) {
        WebView view = host.getWebView();
        if (view != null)
            view.loadUrl("javascript:" + script);
    }
}
