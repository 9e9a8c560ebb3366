/*
 * Tests AppDetailActivity against the test server, opened by package name or by a SimpleAppModel
 * passed from another page. The open helper waits until either the detail content or the error
 * page is shown. packageChanged reaches LocalApkManager's private handler by reflection to
 * simulate installs and removals. The download test walks the button from download through pause,
 * continue, install and open, relying on server.throttle to slow the transfer until it is switched
 * off. An @After method turns the throttle back on for the next test.
 */
package com.tencent.assistant.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.manager.AppStateListenerManager;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.MemoryUtils;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.tencent.assistant.activity.ShowSameTagAppsActivity;
import standin.StoreTest;

public class AppDetailActivityTest extends StoreTest {
    @After
    public void restore() {
        // The download test turns throttling off, so every test puts it back on to keep later
        // downloads slow enough to pause.
        server.throttle = true;
    }

    private static AppDetailActivity open(Intent intent) {
        AppDetailActivity a = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
        // The page loads asynchronously and ends in either state, so callers must check which one
        // is shown.
        waitFor(() -> a.findViewById(R.id.detail_content).isShown() || a.findViewById(R.id.error_page).isShown());
        return a;
    }

    private static AppDetailActivity open(String pkg) {
        return open(new Intent().putExtra("com.tencent.assistant.PACKAGE_NAME", pkg));
    }

    /** The system tells the app's package receiver (Robolectric drops receivers that an earlier test's application registered). */
    private static void packageChanged(String action, String pkg) throws Exception {
        // getDeclaredMethod plus setAccessible reaches the private handler; the intent data is a
        // "package:" URI, as a system package broadcast would carry.
        Method m = LocalApkManager.class.getDeclaredMethod("onPackageChanged", Intent.class);
        m.setAccessible(true);
        m.invoke(LocalApkManager.getInstance(), new Intent(action, Uri.parse("package:" + pkg)));
    }

    private static String text(AppDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailByPackageShowsAppAndItsAppsWhichOpenByModel() {
        AppDetailActivity a = open("com.standin.app25");
        assertEquals("交友广场", text(a, R.id.app_name));
        // The info line must contain the size formatted from 475000 bytes.
        assertTrue(text(a, R.id.app_info).contains(MemoryUtils.formatSizeM(475000)));
        assertEquals("交友广场，一款社交应用", text(a, R.id.app_desc));
        assertEquals(3, ((ViewGroup) ((ViewGroup) a.findViewById(R.id.screenshots)).getChildAt(0)).getChildCount());
        ViewGroup tags = a.findViewById(R.id.tag_view);
        // Tags, author apps and related apps arrive after the main content, so each is waited for
        // separately.
        waitFor(() -> tags.getChildCount() == 1);
        assertEquals("聊天", ((TextView) tags.getChildAt(0)).getText());
        ViewGroup author = a.findViewById(R.id.author_apps), related = a.findViewById(R.id.related_apps);
        waitFor(() -> author.getChildCount() == 4 && related.getChildCount() == 4);
        assertEquals("聊天宝", ((TextView) author.getChildAt(0).findViewById(R.id.app_name_txt)).getText());
        assertEquals("校友录", ((TextView) related.getChildAt(0)).getText());
        related.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The related app is passed as a serialized model under "simpleModeInfo" with appId 13,
        // and the next detail page is opened from that intent alone.
        assertEquals(13L, ((SimpleAppModel) next.getSerializableExtra("simpleModeInfo")).appId);
        assertEquals("校友录", text(open(next), R.id.app_name));
        author.getChildAt(0).performClick();
        assertEquals("聊天宝", text(open(shadowOf(a).getNextStartedActivity()), R.id.app_name));
    }

    @Test
    public void downloadButtonWalksDownloadPauseContinueInstallOpen() throws Exception {
        AppDetailActivity a = open("com.standin.app9");
        View bar = a.findViewById(R.id.download_bar);
        // Before any download the tip reads the download label, a space and the size formatted
        // from 655360 bytes.
        assertEquals(a.getString(R.string.download) + " " + MemoryUtils.formatSizeM(655360), text(a, R.id.download_tip));
        bar.performClick();
        DownloadInfo info = DownloadProxy.getInstance().getTask(a.appModel.getDownloadTag());
        try {
            // With throttling on, waiting for some received bytes makes sure the download is
            // really running before the pause click.
            waitFor(() -> info.state == DownloadState.DOWNLOADING && info.progress.receivedLength > 0);
            bar.performClick();
            // The tip already reads "continuing" right after the click, while the state only
            // reaches PAUSED later.
            assertEquals(a.getString(R.string.continuing), text(a, R.id.download_tip));
            waitFor(() -> info.state == DownloadState.PAUSED);
            // Without throttling, the continue click can finish the file quickly enough to reach
            // quick_install.
            server.throttle = false;
            bar.performClick();
            waitFor(() -> text(a, R.id.download_tip).equals(a.getString(R.string.quick_install)));
            bar.performClick();
            assertEquals(a.getString(R.string.install), text(a, R.id.download_tip));
            // The install click starts an activity on the application context whose MIME type is
            // the APK package-archive type.
            assertEquals("application/vnd.android.package-archive", shadowOf(AstApp.getInstance()).getNextStartedActivity().getType());
            PackageInfo p = new PackageInfo();
            p.packageName = "com.standin.app9";
            p.versionCode = 109;
            p.applicationInfo = new ApplicationInfo();
            p.applicationInfo.packageName = p.packageName;
            // The installed package points at the downloaded file, so the page can match it to the
            // finished task.
            p.applicationInfo.sourceDir = info.getAppFilePath();
            shadowOf(a.getPackageManager()).installPackage(p);
            ComponentName main = new ComponentName(p.packageName, p.packageName + ".Main");
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(a.getPackageManager()).addActivityIfNotPresent(main);
            shadowOf(a.getPackageManager()).addIntentFilterForActivity(main, launcher);
            packageChanged(Intent.ACTION_PACKAGE_ADDED, p.packageName);
            // Once the package is reported as added, the button must turn to open.
            waitFor(() -> text(a, R.id.download_tip).equals(a.getString(R.string.open)));
            // Earlier started activities are cleared so the next one read is the launch from the
            // open click.
            shadowOf(AstApp.getInstance()).clearNextStartedActivities();
            bar.performClick();
            assertEquals(main, shadowOf(AstApp.getInstance()).getNextStartedActivity().getComponent());
        } finally {
            // Runs even when an assertion fails, so no download task or installed package is left
            // for later tests.
            DownloadProxy.getInstance().deleteDownload(info.title);
            packageChanged(Intent.ACTION_PACKAGE_REMOVED, "com.standin.app9");
        }
    }

    @Test
    public void closedDetailPageNoLongerFollowsTheAppsState() {
        // The controller is kept so the activity can be taken through pause, stop and destroy.
        ActivityController<AppDetailActivity> c = Robolectric.buildActivity(AppDetailActivity.class,
                new Intent().putExtra("com.tencent.assistant.PACKAGE_NAME", "com.standin.app25")).setup();
        AppDetailActivity a = c.get();
        waitFor(() -> a.findViewById(R.id.detail_content).isShown());
        String tip = text(a, R.id.download_tip);
        c.pause().stop().destroy();
        // After destroy, an INSTALLED notice for the same package must leave the tip text
        // unchanged, showing the page no longer listens.
        AppStateListenerManager.getInstance().notifyState("com.standin.app25", AppConst.AppState.INSTALLED);
        assertEquals(tip, text(a, R.id.download_tip));
    }

    @Test
    public void tagChipOpensSameTagAppsWithoutTheAppItself() {
        AppDetailActivity a = open("com.standin.app25");
        ViewGroup tags = a.findViewById(R.id.tag_view);
        waitFor(() -> tags.getChildCount() == 1);
        tags.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowSameTagAppsActivity.class.getName(), next.getComponent().getClassName());
        // The tag chip passes the tag id "1021" to ShowSameTagAppsActivity.
        assertEquals("1021", next.getStringExtra("tag_id"));
        ShowSameTagAppsActivity list = Robolectric.buildActivity(ShowSameTagAppsActivity.class, next).setup().get();
        waitFor(() -> list.findViewById(R.id.author_applist).isShown());
        Adapter rows = ((ListView) list.findViewById(R.id.author_applist)).getAdapter();
        StringBuilder ids = new StringBuilder();
        // Only SimpleAppModel rows are collected; any other adapter items are skipped.
        for (int i = 0; i < rows.getCount(); i++)
            if (rows.getItem(i) instanceof SimpleAppModel) ids.append(((SimpleAppModel) rows.getItem(i)).appId).append(' ');
        // App ids 1, 9, 17 and 33 in that order, with 25 itself left out.
        assertEquals("1 9 17 33 ", ids.toString());
    }

    @Test
    public void commentDialogRefusesEmptyAndSendsFilledComment() throws Exception {
        AppDetailActivity a = open("com.standin.app25");
        a.findViewById(R.id.comment_btn).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        View submit = d.findViewById(R.id.submit);
        // The submit button's grandparent holds the rating bar at child 0, the tip text at child 1
        // and the comment box at child 2.
        ViewGroup body = (ViewGroup) submit.getParent().getParent();
        submit.performClick();
        // An empty submit shows the star-rating tip and keeps the dialog open.
        assertEquals(a.getString(R.string.comment_pop_star_text_tips), ((TextView) body.getChildAt(1)).getText());
        assertTrue(d.isShowing());
        ((RatingBar) body.getChildAt(0)).setRating(4);
        ((EditText) body.getChildAt(2)).setText("很好用");
        submit.performClick();
        // A rating of 4 with text closes the dialog.
        assertFalse(d.isShowing());
        // Report bodies are decoded as UTF-8 and URL-decoded; one must carry appid 25, the package
        // between bars and the comment after "游客".
        waitFor(() -> server.reports.stream().map(r -> URLDecoder.decode(new String(r.body(), StandardCharsets.UTF_8), StandardCharsets.UTF_8))
                .anyMatch(b -> b.contains("tma_st_appid=25") && b.contains("|com.standin.app25|") && b.contains("|游客|很好用")));
    }

    @Test
    public void unknownPackageShowsErrorPageAndNewerSdkAppIsUnsupported() {
        AppDetailActivity unknown = open("com.standin.nothere");
        // A package the server does not know ends on the error page with no download bar.
        assertTrue(unknown.findViewById(R.id.error_page).isShown());
        assertFalse(unknown.findViewById(R.id.download_bar).isShown());
        AppDetailActivity future = open("com.standin.future");
        // This package is labelled unsupported; a click only toasts and never creates a download
        // task.
        assertEquals(future.getString(R.string.unsupported), text(future, R.id.download_tip));
        future.findViewById(R.id.download_bar).performClick();
        assertEquals(future.getString(R.string.canot_support_sofrware), ShadowToast.getTextOfLatestToast());
        assertNull(DownloadProxy.getInstance().getTask(future.appModel.getDownloadTag()));
    }
}
