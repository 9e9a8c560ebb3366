package com.tencent.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.check.InstalledAppChecker;
import com.tencent.assistant.module.update.UpdateIgnoreKey;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.StoreTest;

public class UpdateListActivityTest extends StoreTest {
    /** Installs a package in the host (PackageManager), as the system would for an installed app. */
    public static void install(String pkg, int versionCode) {
        PackageInfo p = new PackageInfo();
        p.packageName = p.versionName = pkg;
        p.versionCode = versionCode;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        p.applicationInfo.sourceDir = "/data/app/" + pkg + ".apk";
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
        return l == null || l.isEmpty() ? null : l.get(0);
    }

    @Test
    public void listsOlderInstalledAppsButNotIgnoredAndUpdatesThem() {
        install("com.standin.app1", 100);
        install("com.standin.app2", 101);
        install("com.standin.app3", 103);
        install("com.standin.app4", 103);
        UpdateIgnoreKey ignored = new UpdateIgnoreKey();
        ignored.set("com.standin.app4", 104, 0);
        InstalledAppChecker.getInstance().getIgnoredKeys().add(ignored);
        ListView list = Robolectric.buildActivity(UpdateListActivity.class).setup().get().findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() > 0);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        for (int i = 0; i < 2; i++) {
            assertEquals("com.standin.app" + (i + 1), ((SimpleAppModel) adapter.getItem(i)).packageName);
            adapter.getView(i, null, list).findViewById(R.id.state_app_btn).performClick();
        }
        waitFor(() -> task("com.standin.app1") != null && task("com.standin.app2") != null);
        assertEquals(102, task("com.standin.app2").versionCode);
    }
}
