/*
 * Checks that confirming the exit dialog on MainActivity broadcasts BaseActivity.ACTION_EXIT,
 * finishes other open screens and pauses a running download. The test opens three activities,
 * starts app9's download and waits for DOWNLOADING, then presses back on the main screen and
 * clicks the "yes" text in the latest dialog.
 */
package com.tencent.assistant.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.tencent.assistant.activity.SpaceCleanActivityTest;
import standin.StoreTest;

public class AppExitTest extends StoreTest {
    @Test
    public void exitDialogConfirmBroadcastsExitFinishesOpenScreensAndPausesDownloads() {
        // The tab and settings screens are built only so the exit can be seen to finish screens
        // besides the one showing the dialog.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity tab = Robolectric.buildActivity(AssistantTabActivity.class).setup().get();
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SimpleAppModel app = new SimpleAppModel();
        app.appId = 9;
        app.apkId = 1009;
        app.packageName = "com.standin.app9";
        app.appName = "兴趣小组";
        app.versionCode = 109;
        app.fileSize = 655360;
        app.downloadUrl = "http://localhost:18080/apk/com.standin.app9.apk";
        DownloadMiddleResolver.startDownloadFromModel(app, new StatInfo());
        // The task shows up in the proxy asynchronously, so it is awaited before being fetched.
        waitFor(() -> DownloadProxy.getInstance().getTask(app.getDownloadTag()) != null);
        DownloadInfo task = DownloadProxy.getInstance().getTask(app.getDownloadTag());
        // The download must actually be running, or finding it PAUSED afterwards would prove
        // nothing.
        waitFor(() -> task.state == DownloadState.DOWNLOADING);
        // A back key-up on the main screen is what brings up the exit dialog.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        SpaceCleanActivityTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.yes));
        idle(100);
        // The exit action must be the most recent broadcast the application sent.
        assertEquals(BaseActivity.ACTION_EXIT, shadowOf(AstApp.getInstance()).getBroadcastIntents().get(
                shadowOf(AstApp.getInstance()).getBroadcastIntents().size() - 1).getAction());
        assertTrue(tab.isFinishing() && settings.isFinishing());
        // The running download is paused rather than left running.
        assertEquals(DownloadState.PAUSED, task.state);
    }
}
