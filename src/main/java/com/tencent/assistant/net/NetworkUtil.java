/*
 * Static helpers that query ConnectivityManager through the application context on every call and
 * cache nothing. getApn underlies isWifi and getNetType, and isMobileHotspot combines isWifi with
 * the system's metered flag.
 */
package com.tencent.assistant.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qq.AppService.AstApp;

/**
 * Reads the state of the active network from ConnectivityManager.
 */
public class NetworkUtil {

    private static ConnectivityManager manager() {
        return (ConnectivityManager) AstApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static NetworkInfo active() {
        // Any exception from the service is treated as no active network, so callers get null
        // instead of a throw.
        try {
            return manager().getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkActive() {
        NetworkInfo info = active();
        return info != null && info.isConnected();
    }

    public static boolean isWifi() {
        return getApn() == APN.WIFI;
    }

    public static APN getApn() {
        NetworkInfo info = active();
        // A network that is present but not connected counts as NO_NETWORK, the same as having no
        // active network.
        if (info == null || !info.isConnected())
            return APN.NO_NETWORK;
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return APN.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return APN.MOBILE;
            // Any connection type other than Wi-Fi or mobile maps to UNKNOWN, which getNetType
            // reports as 3.
            default:
                return APN.UNKNOWN;
        }
    }

    /** 0 no network, 1 mobile, 2 Wi-Fi, 3 other. */
    public static int getNetType() {
        switch (getApn()) {
            case NO_NETWORK:
                return 0;
            case MOBILE:
                return 1;
            case WIFI:
                return 2;
            default:
                return 3;
        }
    }

    public static boolean isMetered() {
        // On failure the network is reported as unmetered, so isMobileHotspot then returns false.
        try {
            return manager().isActiveNetworkMetered();
        } catch (Exception e) {
            return false;
        }
    }

    /** Wi-Fi that the system marks as metered: a phone's hotspot. */
    public static boolean isMobileHotspot() {
        return isWifi() && isMetered();
    }
}
