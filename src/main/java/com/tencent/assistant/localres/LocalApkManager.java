/*
 * Keeps an in-memory list of installed packages. loadLocalApks fills it in bulk, and a receiver
 * for package added and removed broadcasts, registered when the singleton is built, patches it
 * afterwards. Listeners hear about each package, the whole list and later changes. Lookups by
 * package and version use the file scan held by its LocalApkLoader and can fall back to the
 * installed list or a direct PackageManager query. toInfo is shared by both paths to turn a
 * PackageInfo and a file path into a LocalApkInfo.
 */
package com.tencent.assistant.localres;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.qq.AppService.AstApp;
import com.tencent.assistant.localres.callback.LocalApkLoadListener;
import com.tencent.assistant.localres.callback.LocalApkNotifier;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.MD5;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Installed packages (from PackageManager, kept current by the package broadcasts) and, through
 * its LocalApkLoader, the APK files on storage.
 */
public class LocalApkManager {
    private static LocalApkManager instance;
    private final LocalApkLoader loader = new LocalApkLoader();
    private final List<LocalApkNotifier> listeners = new CopyOnWriteArrayList<LocalApkNotifier>();
    /**
     * Null until the first load finishes, then replaced with a new list on each change rather than
     * edited, so readers iterate a stable snapshot.
     */
    private volatile List<LocalApkInfo> installed;

    public static synchronized LocalApkManager getInstance() {
        if (instance == null) {
            instance = new LocalApkManager();
        }
        return instance;
    }

    private LocalApkManager() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        // Registered on the application context, so updates keep arriving regardless of which
        // activity is showing.
        AstApp.getInstance().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onPackageChanged(intent);
            }
        }, filter);
    }

    public LocalApkLoader getLocalApkLoader() {
        return loader;
    }

    public void register(LocalApkNotifier listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(LocalApkNotifier listener) {
        listeners.remove(listener);
    }

    /** Reads the installed packages on a worker, then tells the listeners; also scans the APK files. */
    public void loadLocalApks() {
        TemporaryThreadManager.get().start(new Runnable() {
            public void run() {
                PackageManager pm = AstApp.getInstance().getPackageManager();
                List<LocalApkInfo> list = new ArrayList<LocalApkInfo>();
                // GET_SIGNATURES is requested so that toInfo can fill in the signature from the
                // first certificate.
                for (PackageInfo p : pm.getInstalledPackages(PackageManager.GET_SIGNATURES)) {
                    list.add(toInfo(pm, p, p.applicationInfo.sourceDir));
                }
                // Published before the listeners are notified, so a listener calling
                // getLocalApkInfos sees the new list.
                installed = list;
                // Each listener gets the per-package calls for every entry and then both list
                // callbacks, all on the worker thread.
                for (LocalApkNotifier l : listeners) {
                    for (LocalApkInfo info : list) {
                        l.onLocalApkLoaded(info);
                        l.onSizeChanged(info.packageName, info.size);
                    }
                    l.onLocalApkLoaded(list);
                    l.onLocalApkListLoaded(list);
                }
            }
        });
        // The file scan starts at once on its own worker and runs alongside the installed-package
        // read.
        loader.loadLocalApks();
    }

    /** The installed packages, or null before loadLocalApks has finished. */
    public List<LocalApkInfo> getLocalApkInfos() {
        return installed;
    }

    /** The installed package, or null. */
    public LocalApkInfo getLocalApkInfo(String packageName) {
        List<LocalApkInfo> list = installed;
        if (list == null) {
            // Before the first load, this falls back to a direct PackageManager lookup so callers
            // still get an answer.
            return query(packageName);
        }
        for (LocalApkInfo info : list) {
            if (info.packageName.equals(packageName)) {
                return info;
            }
        }
        return null;
    }

    private LocalApkInfo query(String packageName) {
        try {
            PackageManager pm = AstApp.getInstance().getPackageManager();
            // getPackageInfo throws for a package that is not installed, and the catch turns that
            // into null.
            PackageInfo p = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return toInfo(pm, p, p.applicationInfo.sourceDir);
        } catch (Exception e) {
            return null;
        }
    }

    /** An APK file found on storage with this package and version, or null. */
    public LocalApkInfo getLocalApkInfo(String packageName, int versionCode, int patchVersion) {
        // Reads the loader's last scan, which is empty until a scan completes; the existence check
        // skips entries whose file has been removed since.
        for (LocalApkInfo info : loader.apks) {
            if (packageName != null && packageName.equals(info.packageName) && info.versionCode == versionCode
                    && info.patchVersion == patchVersion && new File(info.localFilePath).exists()) {
                return info;
            }
        }
        return null;
    }

    public String getLocalApkPath(String packageName, int versionCode, int patchVersion) {
        LocalApkInfo info = getLocalApkInfo(packageName, versionCode, patchVersion);
        return info == null ? null : info.localFilePath;
    }

    /** An APK file of this version on storage, else the APK of the installed package when it is this version. */
    public String findInstalledPath(String packageName, int versionCode, int patchVersion) {
        String path = getLocalApkPath(packageName, versionCode, patchVersion);
        // The installed APK is tried only when no matching file was found and patchVersion is 0 or
        // less. If the installed versionCode is 5, a request for 5 returns its path, while a
        // request for 6 returns the file path, which is then null.
        LocalApkInfo installed = path == null && patchVersion <= 0 ? getLocalApkInfo(packageName) : null;
        return installed != null && installed.versionCode == versionCode ? installed.localFilePath : path;
    }

    public String getApkPath(LocalApkInfo apk) {
        return apk == null ? null : apk.localFilePath;
    }

    /** Reads the installed package with the MD5 of its APK on a worker thread. */
    public void loadLocalApkInfo(final String packageName, final LocalApkLoadListener listener) {
        TemporaryThreadManager.get().start(new Runnable() {
            public void run() {
                LocalApkInfo info = query(packageName);
                if (info != null) {
                    try {
                        // A hashing failure keeps the info with apkMd5 unset instead of dropping
                        // it.
                        info.apkMd5 = MD5.getFileMD5(new File(info.localFilePath));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Called on the worker thread, with null when the package is not installed.
                listener.onLocalApkInfo(info);
            }
        });
    }

    private void onPackageChanged(Intent intent) {
        String pkg = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
        boolean added = Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction());
        // A removal that is part of a replace is skipped; the ADDED broadcast that follows it
        // updates the entry instead.
        if (pkg == null || (!added && intent.getBooleanExtra(Intent.EXTRA_REPLACING, false))) {
            return;
        }
        // An add is queried fresh; for a removal, the stored entry is reused below so listeners
        // still get its details.
        LocalApkInfo info = added ? query(pkg) : null;
        List<LocalApkInfo> list = installed == null ? null : new ArrayList<LocalApkInfo>(installed);
        for (int i = 0; list != null && i < list.size(); i++) {
            if (pkg.equals(list.get(i).packageName)) {
                // i-- re-checks the same index after a removal, so every duplicate entry for the
                // package is dropped; the first one removed becomes info when the query gave
                // nothing.
                LocalApkInfo old = list.remove(i--);
                info = info == null ? old : info;
            }
        }
        // A package that neither PackageManager nor the list knows is still reported, with only
        // its name set.
        if (info == null) {
            info = new LocalApkInfo();
            info.packageName = pkg;
        }
        // Without a loaded list nothing is stored, and listeners get null as the list.
        if (list != null) {
            if (added) {
                list.add(info);
            }
            installed = list;
        }
        for (LocalApkNotifier l : listeners) {
            // Change type 1 means added and 2 means removed.
            l.onLocalApkChanged(info, added ? 1 : 2);
            l.onLocalApkChanged(installed);
        }
    }

    static LocalApkInfo toInfo(PackageManager pm, PackageInfo p, String path) {
        LocalApkInfo info = new LocalApkInfo();
        File file = new File(path);
        info.localFilePath = path;
        // length and lastModified give 0 for a missing file, and the file name stays as the app
        // name when p or its applicationInfo is null.
        info.size = file.length();
        info.lastModified = file.lastModified();
        info.appName = file.getName();
        if (p != null) {
            info.packageName = p.packageName;
            info.versionCode = p.versionCode;
            info.versionName = p.versionName;
            if (p.signatures != null && p.signatures.length > 0) {
                // Only the first signature is hashed, as the MD5 of its bytes.
                info.signature = MD5.getMD5(p.signatures[0].toByteArray());
            }
            ApplicationInfo ai = p.applicationInfo;
            if (ai != null) {
                // Pointing both source dirs at the archive path lets loadLabel read resources from
                // an APK file that is not installed; for an installed package it is the same path.
                ai.sourceDir = ai.publicSourceDir = path;
                info.appName = ai.loadLabel(pm).toString();
                // appType is 1 for system apps and 0 otherwise.
                info.appType = (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? 1 : 0;
            }
        }
        return info;
    }
}
