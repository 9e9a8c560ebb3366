/*
 * Checks that the installed-app manager lists only user apps with their APK sizes, that its
 * uninstall button hands the removal to the system, and that the list empties once the package is
 * gone. The install helper registers a package in Robolectric's package manager, backed by a file
 * of the wanted length. The test builds the activity, waits for the list to fill, and pauses and
 * resumes the activity to make it list the packages again.
 */
package com.tencent.assistant.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.download.DownloadStoreTest;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.utils.MemoryUtils;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.StoreTest;

public class InstalledAppManagerActivityTest extends StoreTest {
    /**
     * The flags decide system versus user app; a package with FLAG_SYSTEM must be left out of the
     * list.
     */
    private static void install(String pkg, String label, long size, int flags) throws Exception {
        File apk = new File(AstApp.getInstance().getFilesDir(), pkg + ".apk");
        try (RandomAccessFile f = new RandomAccessFile(apk, "rw")) {
            // setLength gives the file the requested size without writing any data, so the shown
            // size is just this length.
            f.setLength(size);
        }
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        p.applicationInfo.nonLocalizedLabel = label;
        p.applicationInfo.sourceDir = apk.getPath();
        p.applicationInfo.flags = flags;
        shadowOf(AstApp.getInstance().getPackageManager()).installPackage(p);
    }

    @Test
    public void listsUserAppsWithSizesAndUninstallsThroughTheSystem() throws Exception {
        DownloadStoreTest.fresh(LocalApkManager.class);
        install("com.standin.app7", "新闻早报", 333000, 0);
        install("com.standin.sys", "系统", 1000, ApplicationInfo.FLAG_SYSTEM);
        // With root install off, the uninstall below is expected to start the system's
        // ACTION_DELETE activity.
        AppConfig.getInstance().setValue("root_install_enabled", false);
        ActivityController<InstalledAppManagerActivity> c = Robolectric.buildActivity(InstalledAppManagerActivity.class).setup();
        ListView list = c.get().findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // Only the user app is listed; the FLAG_SYSTEM package is excluded.
        assertEquals(1, list.getAdapter().getCount());
        // The row is built straight from the adapter, so no layout pass is needed to read it.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("新闻早报", ((TextView) row.findViewById(R.id.app_name)).getText().toString());
        // The expected text runs the same formatter over the 333000-byte file length.
        assertEquals(MemoryUtils.formatSizeM(333000), ((TextView) row.findViewById(R.id.app_size)).getText().toString());
        row.findViewById(R.id.uninstall_btn).performClick();
        Intent delete = shadowOf(AstApp.getInstance()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.standin.app7", delete.getDataString());
        // The shadow does not act on the delete intent, so the test removes the package itself as
        // the system would.
        shadowOf(AstApp.getInstance().getPackageManager()).deletePackage("com.standin.app7");
        // Pausing and resuming is what makes the activity reload its list, which must then reach
        // zero rows.
        c.pause().resume();
        waitFor(() -> list.getAdapter().getCount() == 0);
    }
}
