/*
 * Answers questions about a package by combining the local app records from LocalApkManager with
 * the update list held by AppUpdateEngine. The ignore set lives in the single instance.
 * getIgnoredKeys hands out that set itself, so callers add and remove keys in place, and
 * isUpdatable sees those changes at once.
 */
package com.tencent.assistant.module.check;

import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.AppUpdateEngine;
import com.tencent.assistant.module.update.UpdateIgnoreKey;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Whether a package is installed, and whether the last update check offers a newer version of it
 * that the user has not chosen to ignore.
 */
public class InstalledAppChecker {
    private static InstalledAppChecker instance;
    private final Set<UpdateIgnoreKey> ignoredKeys = new HashSet<UpdateIgnoreKey>();

    public static synchronized InstalledAppChecker getInstance() {
        if (instance == null) {
            instance = new InstalledAppChecker();
        }
        return instance;
    }

    public boolean isInstalled(String packageName) {
        return LocalApkManager.getInstance().getLocalApkInfo(packageName) != null;
    }

    public boolean isUpdatable(String packageName) {
        LocalApkInfo local = LocalApkManager.getInstance().getLocalApkInfo(packageName);
        // When there is no local record, the update lookup is skipped and update stays null, so
        // the check below never dereferences a null local.
        AppUpdateInfo update = local == null ? null : AppUpdateEngine.getInstance().getUpdateInfo(packageName);
        // Equal versions count as not updatable: an installed versionCode of 120 against an
        // offered 120 returns false, and only 121 or higher goes on to the ignore check.
        if (update == null || local.versionCode >= update.versionCode) {
            return false;
        }
        // The key is built from the offered versionCode and subVersion. Ignoring one update
        // therefore does not hide a later one with a higher version.
        UpdateIgnoreKey key = new UpdateIgnoreKey();
        key.set(packageName, update.versionCode, update.subVersion);
        return !ignoredKeys.contains(key);
    }

    /** The updates the user chose to ignore. */
    public Set<UpdateIgnoreKey> getIgnoredKeys() {
        return ignoredKeys;
    }
}
