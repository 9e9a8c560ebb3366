/*
 * Checks BrowserActivity's web view wiring through Robolectric's ShadowWebView. The URL from the
 * BROWSER_URL extra is loaded, the chrome client drives the title and fullscreen video, and the
 * web view client routes jsb: links to the bridge and shows the error page. The back button walks
 * the history before it finishes the activity. open builds the activity with that extra and idles
 * 50 ms, so the work the activity posts at start has run before a test inspects it.
 */
package com.tencent.assistant.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import standin.StoreTest;

public class BrowserActivityTest extends StoreTest {
    private static final String URL = "http://localhost:18080/web/a";

    private BrowserActivity open() {
        Intent i = new Intent().putExtra("com.tencent.assistant.BROWSER_URL", URL);
        BrowserActivity a = Robolectric.buildActivity(BrowserActivity.class, i).setup().get();
        idle(50);
        return a;
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void loadsTheUrlTitleFollowsAndBackWalksHistory() {
        BrowserActivity a = open();
        ShadowWebView web = shadowOf(a.webView);
        assertEquals(URL, web.getLastLoadedUrl());
        web.getWebChromeClient().onReceivedTitle(a.webView, "Page A");
        assertEquals("Page A", text(a.findViewById(R.id.title)));
        // Two pushed entries leave exactly one step to go back: the first click calls goBack, and
        // the second, with nothing left, finishes the activity.
        web.pushEntryToHistory(URL);
        web.pushEntryToHistory("http://localhost:18080/web/b");
        View back = a.findViewById(R.id.browser_back);
        back.performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(a.isFinishing());
        back.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void jsbLinksGoToTheBridge() {
        BrowserActivity a = open();
        WebView v = a.webView;
        // The page is reported as started before the link is offered, in the order a real page
        // load follows.
        shadowOf(v).getWebViewClient().onPageStarted(v, URL, null);
        // A jsb link is consumed (true): setTitle with id 7 and callback cb sets the title, then
        // answers by loading a javascript: URL that calls cb with the id, 0 and null.
        assertTrue(shadowOf(v).getWebViewClient().shouldOverrideUrlLoading(v, "jsb://setTitle/7/cb?title=T"));
        assertEquals("T", text(a.findViewById(R.id.title)));
        assertEquals("javascript:if(window.cb)cb(\"7\",0,null)", shadowOf(v).getLastLoadedUrl());
        // An ordinary http URL is not overridden, so the web view loads it itself.
        assertFalse(shadowOf(v).getWebViewClient().shouldOverrideUrlLoading(v, URL));
    }

    @Test
    public void pageVideoGoesFullscreenAndBack() {
        BrowserActivity a = open();
        WebChromeClient chrome = shadowOf(a.webView).getWebChromeClient();
        View video = new View(a);
        boolean[] hidden = {false};
        // onShowCustomView should attach the video view to the window and set FLAG_FULLSCREEN; the
        // callback records whether the page was told the view was hidden.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertNotNull(video.getParent());
        assertNotEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        chrome.onHideCustomView();
        assertTrue(hidden[0]);
        assertEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void errorShowsTheErrorPageByNetworkAndRetryReloads() {
        BrowserActivity a = open();
        WebView v = a.webView;
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        // Clearing the active network makes the error handler pick the no-network message; the
        // saved NetworkInfo is put back before the second error.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Both errors pass the same code, so only the network state decides which message is
        // shown.
        shadowOf(v).getWebViewClient().onReceivedError(v, -2, "offline", URL);
        assertEquals(View.VISIBLE, a.errorPage.getVisibility());
        assertEquals(a.getString(R.string.error_page_no_network), text(a.errorPage.getChildAt(0)));
        // While the error page is up, the web view is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, v.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(net);
        shadowOf(v).getWebViewClient().onReceivedError(v, -2, "fail", URL);
        assertEquals(a.getString(R.string.load_fail), text(a.errorPage.getChildAt(0)));
        // Child 1 of the error page is the retry control: it reloads and swaps the two views'
        // visibility back.
        a.errorPage.getChildAt(1).performClick();
        assertEquals(1, shadowOf(v).getReloadInvocations());
        assertEquals(View.VISIBLE, v.getVisibility());
        assertEquals(View.INVISIBLE, a.errorPage.getVisibility());
    }
}
