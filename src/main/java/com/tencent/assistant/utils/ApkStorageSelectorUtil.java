/*
 * Keeps the APK folder from FileUtil until refreshPath is called, and measures the free space
 * there.
 */
package com.tencent.assistant.utils;

import java.io.File;

/**
 * The folder new APK downloads go to, and the space left there.
 */
public class ApkStorageSelectorUtil {
    private static String apkDir;

    /** Picks the folder again, e.g. after the SD card came or went. */
    public static synchronized void refreshPath() {
        apkDir = FileUtil.getDynamicAPKDir();
    }

    public static synchronized String getApkStorageDir() {
        // Filled lazily under the class lock that refreshPath also holds.
        if (apkDir == null) {
            refreshPath();
        }
        return apkDir;
    }

    /** Bytes free for this app in the folder. */
    public static long getPathCapacity(String dir) {
        // A null dir gives 0, and getUsableSpace also gives 0 for a path that does not exist.
        return dir == null ? 0 : new File(dir).getUsableSpace();
    }

    public static long qdGetApkStorageCapacity() {
        return getPathCapacity(getApkStorageDir());
    }

    public static boolean isSpaceEnough(float size, String dir) {
        // Strictly more: a size equal to the free bytes counts as not enough.
        return getPathCapacity(dir) > size;
    }
}
