package com.tencent.assistant.silentinstall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.activity.DownloadActivity;
import com.tencent.assistant.activity.InstalledAppManagerActivity;
import com.tencent.assistant.activity.SettingActivity;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.download.DownloadStoreTest;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.model.SimpleAppModel;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.tencent.assistant.component.BottomTipView;

public class PackageServiceProxyTest extends DownloadStoreTest {

    @Before
    public void onScreen() {
        // Runs before every test so an activity is in the foreground while downloads and dialogs
        // run.
        Robolectric.buildActivity(DownloadActivity.class).setup();
    }

    private static String string(int id) {
        // Resolves a string id against the app, so tests match views by the text the user sees
        // rather than by view ids.
        return AstApp.getInstance().getString(id);
    }

    private static Intent started() {
        // Pops the next launched-activity intent recorded on the app shadow; each call consumes
        // one, and null means nothing more was started.
        return shadowOf(AstApp.getInstance()).getNextStartedActivity();
    }

    /** The dialog on screen, showing this text. */
    private static Dialog shown(int text) {
        // Lets 100 ms of queued work run so a dialog posted asynchronously exists before the
        // latest dialog is read.
        idle(100);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertNotNull(find(d.getWindow().getDecorView(), string(text)));
        return d;
    }

    private static void press(Dialog d, int button) {
        // Clicks the view in the dialog whose text equals the button's label.
        find(d.getWindow().getDecorView(), string(button)).performClick();
    }

    @Test
    public void silentInstallThroughRootShellThenPackageAddedShowsOpenTip() {
        AppConfig.getInstance().setRootInstallEnabled(true);
        // The open-app prompt flag is what makes the tip view appear once the package is reported
        // as added.
        AppConfig.getInstance().setValue("channel_key_is_show_open_app_prompt", true);
        DownloadInfo info = start(18, 0);
        waitFor(() -> messages.contains(1023));
        // The silent path posts 1022 before 1023; a reversed or missing 1022 fails here.
        assertTrue(messages.indexOf(1022) < messages.indexOf(1023));
        assertEquals(DownloadState.INSTALLED, info.state);
        // No started activity means the system installer was never used.
        assertNull(started());
        installOnDevice("com.standin.app18", 118, "Camera");
        // The tip is the last view added to the window manager, and its text must be
        // channel_app_install_succ formatted with the label given to installOnDevice.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(AstApp.getInstance().getSystemService(Context.WINDOW_SERVICE))).getViews();
        assertEquals(AstApp.getInstance().getString(R.string.channel_app_install_succ, "Camera"),
                ((BottomTipView) views.get(views.size() - 1)).textView.getText().toString());
    }

    @Test
    public void rootRowInSettingsTurnsOnSilentInstallAndUninstall() {
        ListView rows = Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.list_view);
        // Gives the list time to lay out its rows so getChildAt returns a row rather than null.
        idle(50);
        rows.getChildAt(1).findViewById(R.id.setting_switch).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(string(R.string.toast_root_request_succ), ShadowToast.getTextOfLatestToast());
        DownloadInfo info = start(22, 0);
        waitFor(() -> messages.contains(1023));
        assertEquals(DownloadState.INSTALLED, info.state);
        assertNull(started());
        installOnDevice("com.standin.app22", 122, "修图");
        ListView apps = Robolectric.buildActivity(InstalledAppManagerActivity.class).setup().get().findViewById(R.id.list_view);
        // The manager list must show exactly the one app installed above before its uninstall
        // button is pressed.
        waitFor(() -> apps.getChildCount() == 1);
        apps.getChildAt(0).findViewById(R.id.uninstall_btn).performClick();
        waitFor(() -> messages.contains(1026));
        assertNull(started());
    }

    /** An install while root is known but silent installs are off and an auto-update asked for it. */
    private static Dialog askRoot(File apk) throws Exception {
        // Root is known as granted, but silent install is not enabled, so the install has to ask
        // through the root dialog.
        AppConfig.getInstance().setRootGranted(true);
        AppConfig.getInstance().setValue("auto_update_flag", true);
        // This helper runs twice in one test, so the proxy is prepared the same way before each
        // install.
        fresh(PackageServiceProxy.class);
        PackageServiceProxy.getInstance().installFromParams("t", "com.standin.app19", "app19", apk.getPath(), 119, "", "t", 0, false, false);
        return shown(R.string.request_root_authority_msg);
    }

    @Test
    public void rootRequestDialogFallsBackToInstallerOrInstallsSilently() throws Exception {
        File apk = new File(AstApp.getInstance().getFilesDir(), "app19.apk");
        Files.write(apk.toPath(), served("com.standin.app19"));
        // Declining falls back to the system installer, whose intent data is the file Uri of the
        // APK.
        press(askRoot(apk), R.string.request_root_authority_negative_btn);
        assertEquals(Uri.fromFile(apk), started().getData());
        // Accepting installs silently, turns the silent-install setting on, and launches no
        // activity.
        press(askRoot(apk), R.string.request_root_authority_positive_btn);
        waitFor(() -> messages.contains(1023));
        assertTrue(AppConfig.getInstance().isSilentInstallEnabled());
        assertNull(started());
    }

    @Test
    public void uninstallSilentlyWhenAllowedElseThroughSystemUninstaller() {
        // With root install off, uninstall opens the system uninstaller with a package: Uri for
        // the package name.
        PackageServiceProxy.getInstance().uninstallPackage(AstApp.getInstance(), "app20", "com.standin.app20", 0, "20");
        Intent uninstaller = started();
        assertEquals(Intent.ACTION_DELETE, uninstaller.getAction());
        assertEquals("package:com.standin.app20", uninstaller.getDataString());
        AppConfig.getInstance().setRootInstallEnabled(true);
        PackageServiceProxy.getInstance().uninstallPackage(AstApp.getInstance(), "app20", "com.standin.app20", 0, "20");
        waitFor(() -> messages.contains(1026));
        // Once enabled, the silent uninstall posts 1025 before 1026 and starts no activity.
        assertTrue(messages.indexOf(1025) < messages.indexOf(1026));
        assertNull(started());
    }

    @Test
    public void brokenApkIsNotInstalledAndItsDialogOffersDeleteOrRedownload() throws Exception {
        DownloadInfo info = start(21, 0);
        waitFor(() -> info.state == DownloadState.SUCC && messages.contains(1005));
        while (started() != null) ;
        // The loop above drained every intent queued by the download, so the null check below sees
        // only what installApkTask starts. The bytes begin with the zip magic but are not a valid
        // archive, so the check has to go beyond the first bytes.
        Files.write(Path.of(info.getAppFilePath()), "PK broken".getBytes());
        DownloadMiddleResolver.installApkTask(info);
        Dialog d = shown(R.string.install_broken_msg);
        assertNull(started());
        assertNotNull(find(d.getWindow().getDecorView(), string(R.string.install_broken_delete)));
        // Clearing makes the wait below see 1005 only from the redownload, not the first download.
        messages.clear();
        press(d, R.string.down_page_dialog_right_down);
        waitFor(() -> info.state == DownloadState.SUCC && messages.contains(1005));
        assertArrayEquals(served("com.standin.app21"), bytes(info.getAppFilePath()));
    }

    @Test
    public void apkNeedingNewerSdkShowsRomDialogInsteadOfInstalling() {
        SimpleAppModel m = model(997, 0);
        m.packageName = "com.standin.future";
        m.versionCode = 1;
        m.downloadUrl = "http://localhost:18080/apk/com.standin.future.apk";
        DownloadInfo info = start(m);
        waitFor(() -> info.state == DownloadState.SUCC);
        shown(R.string.canot_support_sofrware);
        assertNull(started());
        // 1022, which the silent tests see before 1023, never appears here, and no installer is
        // started.
        assertFalse(messages.contains(1022));
    }
}
