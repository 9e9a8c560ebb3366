/*
 * Turns a link string into an Intent and starts it, choosing the target by scheme. The app scheme
 * from LinkConfig maps a host to one screen class through ROUTES, web schemes go to the in-app
 * browser, and anything else becomes ACTION_VIEW if some activity resolves it. Caller extras are
 * merged last, so they win over link parameters with the same names. canHandle and
 * isIntentAvailable let callers check a link before opening it, and buildUri assembles links in
 * the same shape.
 */
package com.tencent.assistant.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.BrowserActivity;
import com.tencent.assistant.activity.EssentialAppsActivity;
import com.tencent.assistant.activity.UpdateListActivity;
import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.utils.TextUtil;

import java.util.HashMap;
import java.util.Map;

import app.tencent.assistant.activity.GameConsoleActivity;
import app.tencent.assistant.activity.GetDiscoverActivity;
import app.tencent.assistant.activity.HomeCategoryActivity;
import qd.tencent.assistant.config.LinkConfig;

/**
 * Opens links. tmast://host?params (hosts appdetails, update, necessary, category, gameconsole, discover) opens
 * the screen of host, each param as a string extra, with pname, categoryid and title also under
 * the names the screens read; http(s) opens BrowserActivity; other
 * schemes go to whatever activity handles them. An empty link falls back to the bundle's ActionUrl.
 */
public class LinkRouter {
    /**
     * Filled once in the static block and only read afterwards; a host missing from this map makes
     * open return false.
     */
    private static final Map<String, Class<?>> ROUTES = new HashMap<String, Class<?>>();

    static {
        ROUTES.put("appdetails", AppDetailActivity.class);
        ROUTES.put("update", UpdateListActivity.class);
        ROUTES.put("necessary", EssentialAppsActivity.class);
        ROUTES.put("category", HomeCategoryActivity.class);
        ROUTES.put("gameconsole", GameConsoleActivity.class);
        ROUTES.put("discover", GetDiscoverActivity.class);
    }

    public static boolean open(Context context, String link, Bundle extras) {
        // The ActionUrl fallback applies only when link is empty and the bundle holds an ActionUrl
        // under this key.
        if (TextUtils.isEmpty(link) && extras != null && extras.getSerializable("com.tencent.assistant.ACTION_URL") instanceof ActionUrl)
            link = ((ActionUrl) extras.getSerializable("com.tencent.assistant.ACTION_URL")).url;
        if (TextUtils.isEmpty(link) || context == null)
            return false;
        Uri uri = Uri.parse(link);
        // Lower-casing the scheme lets links written with an upper-case scheme match the
        // comparisons below.
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        Intent intent;
        if (scheme.equals(LinkConfig.SCHEME)) {
            Class<?> screen = ROUTES.get(uri.getHost());
            if (screen == null)
                return false;
            intent = new Intent(context, screen);
            for (String name : uri.getQueryParameterNames())
                intent.putExtra(name, uri.getQueryParameter(name));
            copy(uri, "pname", intent, "com.tencent.assistant.PACKAGE_NAME");
            copy(uri, "title", intent, "activityTitleName");
            if (uri.getQueryParameter("categoryid") != null)
                intent.putExtra("com.tencent.assistant.CATATORY_ID", TextUtil.parseLongValue(uri.getQueryParameter("categoryid")));
        } else if (scheme.equals("http") || scheme.equals("https")) {
            intent = new Intent(context, BrowserActivity.class);
            intent.putExtra("com.tencent.assistant.BROWSER_URL", link);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!isIntentAvailable(context, intent))
                return false;
        }
        if (extras != null)
            intent.putExtras(extras);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    private static void copy(Uri uri, String param, Intent intent, String extra) {
        if (uri.getQueryParameter(param) != null)
            intent.putExtra(extra, uri.getQueryParameter(param));
    }

    /** True for a link of a known screen, or an intent some activity handles. */
    public static boolean canHandle(Context context, Intent intent) {
        Uri uri = intent.getData();
        // Unlike open, this compares the scheme case-sensitively and only checks ROUTES, without
        // resolving the activity.
        if (uri != null && LinkConfig.SCHEME.equals(uri.getScheme()))
            return ROUTES.containsKey(uri.getHost());
        return isIntentAvailable(context, intent);
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        // Flags 0 lists every resolving activity; an empty list means startActivity would throw
        // ActivityNotFoundException.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /** scheme://host/path?params; path and params may be null. */
    public static Uri buildUri(String scheme, String host, String path, Map<String, String> params) {
        // authority takes host as given, so it may carry a port; appendQueryParameter encodes each
        // key and value.
        Uri.Builder b = new Uri.Builder().scheme(scheme).authority(host);
        if (path != null)
            b.path(path);
        if (params != null)
            for (Map.Entry<String, String> e : params.entrySet())
                b.appendQueryParameter(e.getKey(), e.getValue());
        return b.build();
    }
}
