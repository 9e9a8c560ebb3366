/*
 * Plain mutable record: every field is public and unchecked, so whoever fills it decides which
 * fields are set.
 */
package com.tencent.assistant.localres.model;

import android.graphics.drawable.Drawable;

/**
 * An installed package or an APK file on storage.
 */
public class LocalApkInfo {
    public String packageName;
    public String appName;
    public int versionCode;
    public String versionName;
    public int patchVersion;
    /** Hex MD5 of the first signing certificate. */
    public String signature;
    /** Hex MD5 of the APK file; filled only where asked for (LocalApkManager.loadLocalApkInfo). */
    public String apkMd5;
    /** The APK file: the installed base APK, or the file found on storage. */
    public String localFilePath;
    public long size;
    public long lastModified;
    /**
     * Held as a loaded Drawable, so each instance keeps its icon in memory for as long as the
     * instance lives.
     */
    public Drawable icon;
    /** A file in the store's own download folders. */
    public boolean isInternal;
    public boolean isSelected;
    /**
     * Backs getAppType; nothing here keeps it to the 0 or 1 that method's comment describes.
     */
    public int appType;

    /** 1 for a system app, 0 otherwise. */
    public int getAppType() {
        return appType;
    }
}
