/*
 * Base class shared by the download, proxy and install tests. Before each test it resets
 * singletons by reflection, empties the download table, runs the app's init task and fakes free
 * storage. Helpers build catalogue models whose files come from a local HTTP server at port 18080,
 * start downloads, fetch the served bytes for comparison, play the system's side of an install,
 * and search view trees for text.
 */
package com.tencent.assistant.download;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.table.DownloadHelperTable;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.manager.ApnMonitor;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.silentinstall.PackageServiceProxy;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;

import app.tencent.assistant.component.FloatingTipManager;
import standin.StoreTest;

/** Base of the download and install tests: records UI messages 1001-1027 and drops every task afterwards. */
public abstract class DownloadStoreTest extends StoreTest {
    /**
     * Message codes in arrival order; copy-on-write, so a test can read the list while listeners
     * add to it without a ConcurrentModificationException.
     */
    protected final List<Integer> messages = new CopyOnWriteArrayList<>();
    private final UIEventListener recorder = m -> messages.add(m.what);

    /** Drops a singleton, as a new process would. */
    public static void fresh(Class<?> c) throws Exception {
        // Needs a static field named exactly instance; a class without one makes getDeclaredField
        // throw, and the whole @Before fails.
        Field f = c.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Robolectric gives each test a new application but keeps static singletons: the ones bound to the
     * application start afresh, as in a new process, over an empty download database, after the app's init,
     * on a device with 1 GB free.
     */
    @Before
    public void freshProcess() throws Exception {
        for (Class<?> c : new Class<?>[] {DownloadProxy.class, LocalApkManager.class, ApnMonitor.class, PackageServiceProxy.class,
                FloatingTipManager.class}) fresh(c);
        DownloadHelperTable db = new DownloadHelperTable(AstApp.getInstance());
        // Empties the table row by row, keyed by title, so a test sees only the tasks it creates.
        for (DownloadInfo d : db.loadAll()) db.delete(d.title);
        AstApp.getTaskRunnable().run();
        // With Robolectric's 4096-byte blocks, 250000 free and available blocks give 1,024,000,000
        // bytes, out of 500000 blocks in total.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 500000, 250000, 250000);
        DownloadMiddleResolver.getInstance();
        // Registers the one recorder for each of the 27 codes from 1001 to 1027 inclusive.
        for (int what = 1001; what <= 1027; what++) AstApp.getInstance().getChannelObserver().addUIEventListener(what, recorder);
    }

    @After
    public void dropTasks() {
        // Unregisters the same recorder for the same codes that freshProcess added.
        for (int what = 1001; what <= 1027; what++) AstApp.getInstance().getChannelObserver().removeUIEventListener(what, recorder);
        // Deleting every task leaves no download from this test for the next one.
        for (DownloadInfo d : DownloadProxy.getInstance().getAllTasks()) DownloadProxy.getInstance().deleteDownload(d.title);
    }

    /** The model of catalogue app n (package com.standin.app<n>, version 100+n), its file served at rate bytes/s (0: unthrottled). */
    public static SimpleAppModel model(int n, int rate) {
        SimpleAppModel m = new SimpleAppModel();
        m.appId = n;
        m.appName = "app" + n;
        m.packageName = "com.standin.app" + n;
        m.versionCode = 100 + n;
        // For example, model(3, 100000) gives .../apk/com.standin.app3.apk?rate=100000 with
        // version 103, while rate 0 leaves the query off.
        m.downloadUrl = "http://localhost:18080/apk/" + m.packageName + ".apk" + (rate > 0 ? "?rate=" + rate : "");
        return m;
    }

    /** Starts the model's download the way the app's download buttons do and returns its task. */
    public static DownloadInfo start(SimpleAppModel m) {
        DownloadMiddleResolver.startDownloadFromModel(m, new StatInfo());
        return DownloadProxy.getInstance().getTask(m.getDownloadTag());
    }

    public static DownloadInfo start(int n, int rate) {
        return start(model(n, rate));
    }

    public static byte[] served(String pkg) throws Exception {
        // Fetches the same file without the rate parameter, giving the exact bytes that a finished
        // download must equal.
        return new URL("http://localhost:18080/apk/" + pkg + ".apk").openStream().readAllBytes();
    }

    public static byte[] bytes(String path) throws Exception {
        return Files.readAllBytes(new File(path).toPath());
    }

    /** The system's part of an install: the package with its label and launcher activity, then the package-added broadcast. */
    public static void installOnDevice(String pkg, int versionCode, String label) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.versionCode = versionCode;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        p.applicationInfo.nonLocalizedLabel = label;
        // The label, source path and launcher activity give the package what a real install would
        // have, so the app can read them back.
        p.applicationInfo.sourceDir = "/data/app/" + pkg + "/base.apk";
        ShadowPackageManager pm = shadowOf(AstApp.getInstance().getPackageManager());
        pm.installPackage(p);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addActivityIfNotPresent(new ComponentName(pkg, pkg + ".Main"));
        pm.addIntentFilterForActivity(new ComponentName(pkg, pkg + ".Main"), launcher);
        // Sends the package-added broadcast with a package: URI, then idles 50 so the app's
        // receivers can react before the caller checks state.
        AstApp.getInstance().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        idle(50);
    }

    /** The shown text view (or button) under root with this text, or null. */
    public static TextView find(View root, String text) {
        // Matches only shown views and compares text with contentEquals, so styled text counts
        // too; the search is depth-first and returns the first hit in pre-order.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
