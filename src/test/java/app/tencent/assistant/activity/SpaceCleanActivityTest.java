/*
 * Tests the space-clean screen with real files. apk() copies an APK from the server into the
 * store's APK folder or the Download folder with a chosen age. cleaner() either installs the
 * cleaner app, with a cache file of a given size and a bindable optimize service, or leaves it
 * out. open() builds the screen and waits until its APK scan is done. The tests check what is
 * preselected, what a one-key clean deletes, the result codes (100 to 103) handed back, and the
 * grouping and toggling on the APK manager screen; controller is kept so close can tear the screen
 * down after each test.
 */
package app.tencent.assistant.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.tmsecurelite.commom.ServiceManager;
import com.tencent.tmsecurelite.optimize.ISystemOptimize;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.tencent.assistant.manager.SpaceCleanManager;
import standin.StoreTest;

public class SpaceCleanActivityTest extends StoreTest {
    private ActivityController<SpaceCleanActivity> controller;
    private File cache;

    @After
    public void close() {
        // Runs pause, stop and destroy in lifecycle order, and is skipped when a test never opened
        // the screen.
        if (controller != null) controller.pause().stop().destroy();
    }

    private static File apk(String dir, String pkg, long age) throws IOException {
        File f = new File(dir, pkg + ".apk");
        f.getParentFile().mkdirs();
        // The file's bytes come from the server rather than being written here.
        try (InputStream in = new URL("http://localhost:18080/apk/" + pkg + ".apk").openStream()) {
            Files.copy(in, f.toPath());
        }
        // Backdating the modification time sets the file's age: tests use 3 * 86400000 ms (three
        // days) or 0.
        f.setLastModified(System.currentTimeMillis() - age);
        return f;
    }

    private static String downloads() {
        return Environment.getExternalStorageDirectory() + "/Download";
    }

    /** The cleaner app installed (with cacheBytes in its cache folder) and its service bindable, or absent. */
    private void cleaner(boolean installed, long cacheBytes) throws IOException {
        AstApp app = AstApp.getInstance();
        if (installed) {
            PackageInfo p = new PackageInfo();
            p.packageName = ServiceManager.PACKAGE;
            p.applicationInfo = new ApplicationInfo();
            p.applicationInfo.packageName = p.packageName;
            // dataDir sits under the app's own files folder, so the cache file can be created here
            // and checked after cleaning.
            p.applicationInfo.dataDir = new File(app.getFilesDir(), "cleaner").getPath();
            // sourceDir points at a real APK file, so the package can be found when the local APKs
            // are loaded.
            p.applicationInfo.sourceDir = apk(app.getFilesDir().getPath(), "com.standin.app1", 0).getPath();
            shadowOf(app.getPackageManager()).installPackage(p);
            cache = new File(p.applicationInfo.dataDir, "cache/c.bin");
            cache.getParentFile().mkdirs();
            try (RandomAccessFile f = new RandomAccessFile(cache, "rw")) {
                // setLength leaves the file exactly cacheBytes long, the amount the screen should
                // report as rubbish.
                f.setLength(cacheBytes);
            }
            // Connects binding to this component with an ISystemOptimize.Stub, so the screen's
            // service binding reaches it.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(p.packageName, "Optimize"), new ISystemOptimize.Stub(app));
        }
        LocalApkManager.getInstance().loadLocalApks();
        // Waits until the local APK list agrees with installed, so no test opens the screen on a
        // stale scan.
        waitFor(() -> (LocalApkManager.getInstance().getLocalApkInfo(ServiceManager.PACKAGE) != null) == installed);
    }

    private SpaceCleanActivity open(Intent intent) {
        controller = Robolectric.buildActivity(SpaceCleanActivity.class, intent).setup();
        SpaceCleanActivity a = controller.get();
        // apkScanDone must be true before the tests read sizes or selection.
        waitFor(() -> a.apkScanDone);
        return a;
    }

    private static String apkTip(SpaceCleanActivity a) {
        return ((TextView) a.findViewById(R.id.txt_apk_size)).getText().toString();
    }

    public static void clickText(View root, String text) {
        // Depth-first walk that clicks every TextView with the given text, not just the first one.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickText(((ViewGroup) root).getChildAt(i), text);
        }
    }

    @Test
    public void oneKeyCleanDeletesSelectedApksClearsCachesAndReturns100WithTheTicket() throws IOException {
        File own = apk(FileUtil.getAPKDir(), "com.standin.app2", 0);
        // old is three days old and fresh is new, both in Download, while own lives in the store's
        // APK folder.
        File old = apk(downloads(), "com.standin.app3", 3 * 86400000L), fresh = apk(downloads(), "com.standin.app4", 0);
        cleaner(true, 300000);
        SpaceCleanActivity a = open(new Intent().putExtra("key_download_ticket", "T1"));
        waitFor(() -> a.rubbishSelectText.isSelected());
        // Preselected are the store's own APK and the old Download APK, but not the fresh one.
        assertEquals(own.length() + old.length(), SpaceCleanManager.getInstance().getSelectedSize());
        assertEquals(a.getString(R.string.space_clean_selected_apk_tips, MemoryUtils.formatSizeM(own.length() + old.length())), apkTip(a));
        assertTrue(a.apkSelectText.isSelected());
        // The rubbish size shown equals the 300000-byte cache file.
        assertEquals(MemoryUtils.formatSizeM(300000), a.rubbishSizeText.getText().toString());
        assertTrue(a.footerView.isEnabled());
        a.footerView.performClick();
        idle(100);
        // Cleaning removes the selected APKs and the cache file, but keeps the unselected fresh
        // APK.
        assertFalse(own.exists() || old.exists() || cache.exists());
        assertTrue(fresh.exists());
        assertEquals(a.getString(R.string.clean_success), ShadowToast.getTextOfLatestToast());
        // Result 100 returns the ticket the screen was started with.
        assertEquals(100, shadowOf(a).getResultCode());
        assertEquals("T1", shadowOf(a).getResultIntent().getStringExtra("key_download_ticket"));
    }

    @Test
    public void nothingToCleanCloses102() throws IOException {
        cleaner(true, 0);
        SpaceCleanActivity a = open(new Intent());
        waitFor(a::isFinishing);
        // With an empty cache and no APKs the screen closes itself with 102.
        assertEquals(102, shadowOf(a).getResultCode());
    }

    @Test
    public void withoutTheCleanerItsDownloadIsOfferedAndBackAsksBeforeReturning101() throws IOException {
        cleaner(false, 0);
        SpaceCleanActivity a = open(new Intent());
        // Without the cleaner, the no-manager layout shows and the screen fetches the cleaner's
        // download details.
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_no_manager).getVisibility());
        waitFor(() -> a.appModel.downloadUrl != null);
        // The button text states the download size, 1048576 bytes formatted by formatSizeM.
        assertEquals(a.getString(R.string.start_download_mobild_manager, MemoryUtils.formatSizeM(1048576)),
                ((TextView) a.appStateButton.getChildAt(1)).getText().toString());
        a.appStateButton.performClick();
        waitFor(() -> DownloadProxy.getInstance().getTask(a.appModel.getDownloadTag()) != null);
        a.onBackPressed();
        // Back opens a dialog, and clicking its yes text closes the screen with 101.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.yes));
        assertEquals(101, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void apkManagerGroupsAndTogglesApksAndOkReturns103ToTheCleanScreen() throws IOException {
        File own = apk(FileUtil.getAPKDir(), "com.standin.app2", 0);
        File old = apk(downloads(), "com.standin.app3", 3 * 86400000L);
        cleaner(false, 0);
        SpaceCleanActivity a = open(new Intent());
        // Tapping the APK size starts ApkDelActivity for a result, and that intent is reused to
        // build the manager screen.
        a.findViewById(R.id.txt_apk_size).performClick();
        Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
        ApkDelActivity m = Robolectric.buildActivity(ApkDelActivity.class, next).setup().get();
        ExpandableListView list = m.expandableList;
        // Two groups: the store's own APK in group 0 and the Download APK in group 1.
        assertEquals(2, m.adapter.getGroupCount());
        assertEquals(own.getPath(), m.adapter.getApkItem(0, 0).getPath());
        assertEquals(old.getPath(), m.adapter.getApkItem(1, 0).getPath());
        // The first click unchecks the own APK, leaving only the old one selected; the second
        // clears the selection and disables OK; the third selects the own APK again.
        list.performItemClick(new View(m), 1, 0);
        assertFalse(m.adapter.getApkItem(0, 0).isChecked());
        assertEquals(old.length(), SpaceCleanManager.getInstance().getSelectedSize());
        list.performItemClick(new View(m), 2, 1);
        assertEquals(0, SpaceCleanManager.getInstance().getSelectedSize());
        assertFalse(m.findViewById(R.id.footer_view).isEnabled());
        list.performItemClick(new View(m), 0, 0);
        assertEquals(own.length(), SpaceCleanManager.getInstance().getSelectedSize());
        m.findViewById(R.id.footer_view).performClick();
        // OK returns 103, and passing that result back to the clean screen updates its APK tip to
        // the own APK's size.
        assertEquals(103, shadowOf(m).getResultCode());
        shadowOf(a).receiveResult(next, 103, shadowOf(m).getResultIntent());
        assertEquals(a.getString(R.string.space_clean_selected_apk_tips, MemoryUtils.formatSizeM(own.length())), apkTip(a));
        assertTrue(a.apkSelectText.isSelected());
    }
}
