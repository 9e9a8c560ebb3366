/*
 * Reads device facts for the rest of the app. init must run first: it copies screen size and the
 * distinct-multitouch feature into static fields, which stay 0 or false until then and keep their
 * values after a later rotation. The identifier getters catch exceptions, such as those thrown
 * without the needed permission, and turn null into "", so callers never test for null. The
 * storage helpers use StatFs and give 0 on failure.
 */
package com.tencent.assistant.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.qq.AppService.AstApp;

/**
 * Device identity, screen size and storage figures. Identifiers the system withholds read as "".
 */
public class DeviceUtils {
    public static int currentDeviceWidth;
    public static int currentDeviceHeight;
    public static boolean IS_SUPPORT_MULTITOUCH_GESTURE;

    public static void init(AstApp app) {
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        currentDeviceWidth = dm.widthPixels;
        currentDeviceHeight = dm.heightPixels;
        IS_SUPPORT_MULTITOUCH_GESTURE = app.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT);
    }

    public static String getAndroidIdInPhone() {
        try {
            return nonNull(Settings.Secure.getString(AstApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            return "";
        }
    }

    /** The copy kept in .aid under the common root folder (written by Global). */
    public static String getAndroidIdInSdCard() {
        // A null read from FileUtil becomes "".
        return nonNull(FileUtil.read(FileUtil.getCommonRootDir() + "/.aid"));
    }

    private static TelephonyManager phone() {
        return (TelephonyManager) AstApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getImei() {
        try {
            // A SecurityException thrown when the phone permission is missing ends as "".
            return nonNull(phone().getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImsi() {
        try {
            return nonNull(phone().getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMacAddress() {
        try {
            WifiManager wm = (WifiManager) AstApp.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Uses the application context's WifiManager; any exception, including a null
            // connection info, gives "".
            return nonNull(wm.getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    public static boolean isSdCardEmulated() {
        return Environment.isExternalStorageEmulated();
    }

    static long availableBytes(String path) {
        try {
            // StatFs throws IllegalArgumentException for a path it cannot stat, which reads here
            // as 0 bytes.
            return new StatFs(path).getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    static long totalBytes(String path) {
        try {
            return new StatFs(path).getTotalBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getAvailableInternalMemorySize() {
        return availableBytes(Environment.getDataDirectory().getPath());
    }

    /** 0 when there is no writable SD card. */
    public static long getAvailableExternalMemorySize() {
        return FileUtil.isSDCardExistAndCanWrite() ? availableBytes(Environment.getExternalStorageDirectory().getPath()) : 0;
    }
}
