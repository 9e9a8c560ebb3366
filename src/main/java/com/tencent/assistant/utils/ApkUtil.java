package com.tencent.assistant.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.qq.AppService.AstApp;
import com.tencent.beacon.event.UserAction;

/**
 * Checks on APK files and installed packages.
 */
public class ApkUtil {
    private static PackageInfo installed(String packageName) {
        try {
            return AstApp.getInstance().getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** The package manager cannot read the file as an APK. */
    public static boolean isBrokenWithoutReport(Context context, String path) {
        return path == null || context.getPackageManager().getPackageArchiveInfo(path, 0) == null;
    }

    /** Like isBrokenWithoutReport, and a broken file is reported. */
    public static boolean isBroken(Context context, String path) {
        boolean broken = isBrokenWithoutReport(context, path);
        if (broken) {
            UserAction.onUserAction("apk_broken_before_install", false, -1L, -1L, null, false);
        }
        return broken;
    }

    /** android:minSdkVersion of the APK file, or "" when unknown. */
    public static String getMinSdkVersion(String path) {
        PackageInfo info = path == null ? null : AstApp.getInstance().getPackageManager().getPackageArchiveInfo(path, 0);
        return info == null || info.applicationInfo == null || android.os.Build.VERSION.SDK_INT < 24 ? ""
                : String.valueOf(info.applicationInfo.minSdkVersion);
    }

    public static boolean isAppInstalledFromSystem(String packageName) {
        return installed(packageName) != null;
    }

    /** Installed in this version or a newer one. */
    public static boolean isAppInstalled(String packageName, int versionCode) {
        PackageInfo info = installed(packageName);
        return info != null && info.versionCode >= versionCode;
    }

    /** Not installed, or installed in a version older than versionCode. */
    public static boolean isAppInstalledLower(String packageName, int versionCode) {
        return !isAppInstalled(packageName, versionCode);
    }
}
