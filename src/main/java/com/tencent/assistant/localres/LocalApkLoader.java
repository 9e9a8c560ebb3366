/*
 * Scans a fixed list of folders on a worker thread, reads each .apk file's package data through
 * PackageManager, and publishes the result in apks. Progress percentages and the final list are
 * posted to the registered callbacks on the main handler: one post per folder and one at the end.
 * The first two folders are the store's own, and that position is what decides isInternal.
 */
package com.tencent.assistant.localres;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.qq.AppService.AstApp;
import com.tencent.assistant.localres.callback.LocalApkLoadCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import tencent.assistant.shortcut.ChannelPrefs;

/**
 * Finds the APK files in the store's download folders (marked internal) and in the configured
 * download folders of other apps.
 */
public class LocalApkLoader {
    /**
     * Copy-on-write so that delivery on the main thread can iterate while callbacks register or
     * unregister.
     */
    private final List<LocalApkLoadCallback> callbacks = new CopyOnWriteArrayList<LocalApkLoadCallback>();
    /** The files found by the last scan. */
    volatile List<LocalApkInfo> apks = new ArrayList<LocalApkInfo>();

    public void registerCallback(LocalApkLoadCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(LocalApkLoadCallback callback) {
        callbacks.remove(callback);
    }

    /** Scans on a worker; progress and the result reach the callbacks on the main thread. */
    public void loadLocalApks() {
        TemporaryThreadManager.get().start(new Runnable() {
            public void run() {
                List<String> dirs = new ArrayList<String>();
                dirs.add(FileUtil.getDynamicAPKDir());
                dirs.add(FileUtil.getAPKDir());
                // Index boundary: folders before it are the store's own. For example, with two own
                // folders and three configured ones, only indexes 0 and 1 are internal.
                int internal = dirs.size();
                String[] others = ChannelPrefs.getLocalApkDirs();
                if (others != null) {
                    for (String dir : others) {
                        dirs.add(dir);
                    }
                }
                PackageManager pm = AstApp.getInstance().getPackageManager();
                List<LocalApkInfo> found = new ArrayList<LocalApkInfo>();
                Set<String> seen = new HashSet<String>();
                for (int i = 0; i < dirs.size(); i++) {
                    File[] files = dirs.get(i) == null ? null : new File(dirs.get(i)).listFiles();
                    for (int j = 0; files != null && j < files.length; j++) {
                        String path = files[j].getAbsolutePath();
                        // seen.add returns false for a path already taken, so a folder configured
                        // twice does not list its files twice.
                        if (files[j].isFile() && path.endsWith(".apk") && seen.add(path)) {
                            // p is null for a file the system cannot parse; toInfo then keeps only
                            // the file data, and the icon is skipped.
                            PackageInfo p = pm.getPackageArchiveInfo(path, 0);
                            LocalApkInfo info = LocalApkManager.toInfo(pm, p, path);
                            info.isInternal = i < internal;
                            if (p != null && p.applicationInfo != null) {
                                info.icon = p.applicationInfo.loadIcon(pm);
                            }
                            found.add(info);
                        }
                    }
                    // An integer percent is posted after each folder, including empty or
                    // unreadable ones; with three folders this posts 33, 66 and 100.
                    post((i + 1) * 100 / dirs.size(), null);
                }
                apks = found;
                // A non-null result marks the final post, and the percent argument is then unused.
                post(0, found);
            }
        });
    }

    private void post(final int percent, final List<LocalApkInfo> result) {
        HandlerUtils.getMainHandler().post(new Runnable() {
            public void run() {
                for (LocalApkLoadCallback c : callbacks) {
                    if (result == null) {
                        c.onApkLoadProgress(percent);
                    } else {
                        c.onApkLoadFinish(0, result);
                    }
                }
            }
        });
    }
}
