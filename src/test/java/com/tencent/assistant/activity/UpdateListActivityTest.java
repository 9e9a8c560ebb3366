/*
 * Covers the update list. Installed packages older than the server's versions appear unless
 * ignored, and tapping a row's button starts a download. From build 100 that download fetches a
 * patch, merges it with the installed APK and opens the installer, and it falls back to the full
 * APK when the patch is damaged. The static helpers install packages into Robolectric's package
 * manager, put the host on Wi-Fi and look up a package's task. updateFromBuild100 chains them, and
 * the tests then check the order of requests the test server recorded.
 */
package com.tencent.assistant.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadStoreTest;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppUpdateEngine;
import com.tencent.assistant.module.check.InstalledAppChecker;
import com.tencent.assistant.module.update.UpdateIgnoreKey;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

public class UpdateListActivityTest extends DownloadStoreTest {
    /** Installs a package in the host (PackageManager), as the system would for an installed app. */
    public static void install(String pkg, int versionCode) {
        // Uses a default source path under /data/app; no file is created there.
        install(pkg, versionCode, "/data/app/" + pkg + ".apk");
    }

    public static void install(String pkg, int versionCode, String sourceDir) {
        PackageInfo p = new PackageInfo();
        p.packageName = p.versionName = pkg;
        p.versionCode = versionCode;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        p.applicationInfo.sourceDir = sourceDir;
        // Registers the package with the shadow package manager, so the app's package queries
        // return it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    /** Puts the host on a connected Wi-Fi network. */
    public static void wifi() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The first download task of the package, or null. */
    public static DownloadInfo task(String pkg) {
        List<DownloadInfo> l = DownloadProxy.getInstance().getTasksByPackage(pkg);
        // Returns null both when DownloadProxy returns null and when the list is empty, so callers
        // can poll on task(pkg) != null.
        return l == null || l.isEmpty() ? null : l.get(0);
    }

    @Test
    public void listsOlderInstalledAppsButNotIgnoredAndUpdatesThem() {
        install("com.standin.app1", 100);
        install("com.standin.app2", 101);
        install("com.standin.app3", 103);
        install("com.standin.app4", 103);
        // Ignores app4's offered version 104, so app4 must drop out although it is older.
        UpdateIgnoreKey ignored = new UpdateIgnoreKey();
        ignored.set("com.standin.app4", 104, 0);
        InstalledAppChecker.getInstance().getIgnoredKeys().add(ignored);
        ListView list = Robolectric.buildActivity(UpdateListActivity.class).setup().get().findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() > 0);
        ListAdapter adapter = list.getAdapter();
        // Two rows: app3 is not older than the server's version and app4 is ignored, leaving app1
        // and app2 in that order.
        assertEquals(2, adapter.getCount());
        for (int i = 0; i < 2; i++) {
            assertEquals("com.standin.app" + (i + 1), ((SimpleAppModel) adapter.getItem(i)).packageName);
            // Each row is built from the adapter and its button clicked, starting both updates.
            adapter.getView(i, null, list).findViewById(R.id.state_app_btn).performClick();
        }
        waitFor(() -> task("com.standin.app1") != null && task("com.standin.app2") != null);
        // app2's task must carry the version the server offers, 102, not the installed 101.
        assertEquals(102, task("com.standin.app2").versionCode);
    }

    /** Installs the stand-in's build 100 of catalogue app n (its APK a real file), opens the update list and taps the app's button. */
    private static DownloadInfo updateFromBuild100(int n) throws Exception {
        String pkg = "com.standin.app" + n;
        fresh(AppUpdateEngine.class);
        File apk = new File(AstApp.getInstance().getFilesDir(), pkg + ".apk");
        // Downloads build 100 from the server into a real file, so the patch later has real bytes
        // to merge with.
        Files.write(apk.toPath(), new URL("http://localhost:18080/apk/" + pkg + ".apk?vc=100").openStream().readAllBytes());
        install(pkg, 100, apk.getPath());
        // Announces the new package the way the system would when an app is installed.
        AstApp.getInstance().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        ListView list = Robolectric.buildActivity(UpdateListActivity.class).setup().get().findViewById(R.id.list_view);
        // Waits for laid-out child rows rather than the adapter count, because child 0 is clicked
        // next.
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.state_app_btn).performClick();
        waitFor(() -> task(pkg) != null);
        return task(pkg);
    }

    @Test
    public void updateDownloadsThePatchAndInstallsItMergedWithTheInstalledApk() throws Exception {
        DownloadInfo info = updateFromBuild100(5);
        // An activity starts only after the download and merge finish, so this waits for the
        // installer.
        waitFor(() -> shadowOf(AstApp.getInstance()).peekNextStartedActivity() != null);
        // For app5 the server saw only the build 100 APK fetched by the test and then the patch
        // against 100, with no full download.
        assertEquals(List.of("/apk/com.standin.app5.apk?vc=100", "/apk/com.standin.app5.apk?patch=100"),
                server.fetched.stream().filter(u -> u.contains("app5")).toList());
        // The merged APK must match byte for byte the full APK the server serves.
        assertArrayEquals(served("com.standin.app5"), bytes(info.cachedApkPath));
        assertEquals(info.cachedApkPath, shadowOf(AstApp.getInstance()).getNextStartedActivity().getData().getPath());
    }

    @Test
    public void damagedPatchFallsBackToTheFullDownload() throws Exception {
        // Makes the server send a damaged patch for app6.
        server.damaged.add("com.standin.app6");
        DownloadInfo info = updateFromBuild100(6);
        waitFor(() -> info.state == DownloadState.SUCC);
        // After the damaged patch, the app must request the full APK with no query string.
        assertEquals(List.of("/apk/com.standin.app6.apk?vc=100", "/apk/com.standin.app6.apk?patch=100", "/apk/com.standin.app6.apk"),
                server.fetched.stream().filter(u -> u.contains("app6")).toList());
        // The full download lands at getAppFilePath, and its bytes must match what the server
        // serves.
        assertArrayEquals(served("com.standin.app6"), bytes(info.getAppFilePath()));
    }
}
