/*
 * Checks that a finished download whose package then gets installed brings up a BottomTipView in
 * the app's window manager for a set time. The test clears earlier tasks, turns on the open-app
 * prompt setting, downloads app4 through the real download path and waits for success. It then
 * registers the package in Robolectric's package manager with a launcher activity and posts a
 * message to the app's handler. Finally it reads the tip's text and checks that the tip is gone
 * after idle time.
 */
package app.tencent.assistant.component;

import static com.tencent.assistant.activity.UpdateListActivityTest.task;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.WindowManager;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.activity.UpdateListActivity;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import standin.StoreTest;

public class FloatingTipManagerTest extends StoreTest {
    /** The tip in the app's window manager, or null. */
    private static BottomTipView tip(WindowManager wm) {
        // Robolectric's shadow of the window manager keeps every view added to it, so the tip is
        // found by scanning those views for the first BottomTipView rather than by holding a
        // reference to it.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        return (BottomTipView) views.stream().filter(v -> v instanceof BottomTipView).findFirst().orElse(null);
    }

    @Test
    public void installedAppTipShowsItsLabelForFiveSeconds() {
        // Tasks left by earlier tests are deleted by title so the only finished task is app4, and
        // the tip cannot come from another download.
        for (DownloadInfo other : DownloadProxy.getInstance().getAllTasks()) {
            DownloadProxy.getInstance().deleteDownload(other.title);
        }
        AppConfig.getInstance().setValue("channel_key_is_show_open_app_prompt", true);
        Context app = Robolectric.buildActivity(UpdateListActivity.class).setup().get().getApplicationContext();
        SimpleAppModel model = new SimpleAppModel();
        model.appId = 4;
        model.packageName = "com.standin.app4";
        model.appName = "手电筒";
        model.versionCode = 104;
        model.fileSize = 176000;
        model.downloadUrl = "http://localhost:18080/apk/com.standin.app4.apk";
        DownloadMiddleResolver.startDownloadFromModel(model, new StatInfo());
        // The install step only makes sense for a package whose download already reached SUCC, so
        // the test waits for that state before touching the package manager.
        waitFor(() -> task("com.standin.app4") != null && task("com.standin.app4").state == DownloadState.SUCC);

        PackageInfo p = new PackageInfo();
        p.packageName = "com.standin.app4";
        p.versionCode = 104;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = p.packageName;
        // The tip must show this installed label, "Flashlight", not the model's appName, so the
        // two names differ on purpose and the assertion below tells them apart.
        p.applicationInfo.nonLocalizedLabel = "Flashlight";
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(p);
        ComponentName main = new ComponentName(p.packageName, p.packageName + ".Main");
        // A main activity with a MAIN/LAUNCHER filter is registered so the installed package is
        // launchable, as an openable app would be.
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        // The message carries the package name as its object and goes through the application's
        // own handler, so the app's real handling path runs.
        AstApp.getInstance().getMessageHandler().obtainMessage(1010, p.packageName).sendToTarget(); // package added

        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        waitFor(() -> tip(wm) != null);
        assertEquals("Flashlight 安装成功", tip(wm).textView.getText().toString());
        // Five seconds of idle time must be enough for the tip to remove itself from the window
        // manager.
        idle(5000);
        assertNull(tip(wm));
    }
}
