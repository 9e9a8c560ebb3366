/*
 * Uses the app's PackageManager to parse an APK archive without installing it.
 */
package com.tencent.assistant.silentinstall;

import android.content.pm.PackageInfo;

import com.qq.AppService.AstApp;

/**
 * Reads android:installLocation from an APK file.
 */
public class InstallLocationUtil {
    /** 0 auto, 1 internal only, 2 prefer external; -1 when the file is no readable APK. */
    public static int getInstallLocation(String path) {
        // Flags 0 asks for no extra package details; a null path short-circuits, so the package
        // manager is never called.
        PackageInfo info = path == null ? null : AstApp.getInstance().getPackageManager().getPackageArchiveInfo(path, 0);
        return info == null ? -1 : info.installLocation;
    }
}
