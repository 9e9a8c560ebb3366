/*
 * Checks the settings list. Each switch row must store its new value where the rest of the app
 * reads it, and some switches must start or stop an alarm, Wi-Fi-wise downloads, the auto-update
 * job or a root request. row rebuilds a row's view from the adapter on each call, so it shows the
 * stored value rather than the state of a reused view. flip clicks a switch, checks that a second
 * rebuilt view shows the opposite state, and returns that new state. Positions are adapter indexes
 * fixed by the order of the settings list.
 */
package com.tencent.assistant.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.SwitchButton;
import com.tencent.assistant.utils.HandlerUtils;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import app.tencent.assistant.manager.WifiWiseDownloadManager;
import qd.tencent.assistant.module.timer.job.AutoUpdateAppScheduleJob;
import standin.StoreTest;
import tencent.assistant.shortcut.ChannelPrefs;

public class SettingActivityTest extends StoreTest {
    /**
     * Activity of the current test; every test sets it before calling row or flip.
     */
    private SettingActivity page;

    /** The switch of a row, as freshly read from the stored values. */
    private SwitchButton row(int position) {
        ListView list = page.findViewById(R.id.list_view);
        // A null convertView makes the adapter build a new view, read from the current stored
        // values.
        return (SwitchButton) list.getAdapter().getView(position, null, list).findViewById(R.id.setting_switch);
    }

    private boolean flip(int position) {
        // Each row call builds a new view, so reading one, clicking a second and checking a third
        // proves the value went through storage.
        boolean was = row(position).isChecked();
        row(position).performClick();
        assertEquals(!was, row(position).isChecked());
        // Returns the new state, for example true when the switch was off before the click.
        return !was;
    }

    @Test
    public void switchesWriteWhatTheyRead() {
        page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(flip(0), AppConfig.getInstance().isAutoInstallEnabled());
        assertEquals(flip(2), AppConfig.getInstance().isDeleteApkAfterInstall());
        assertEquals(flip(10), ChannelPrefs.isShowOpenAppPrompt());
        AlarmManager alarms = (AlarmManager) page.getSystemService(Context.ALARM_SERVICE);
        // If the first flip turned row 3 on, a second flip turns it off again; no alarm may then
        // be scheduled, and turning it on must schedule one.
        if (flip(3)) flip(3);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        flip(3);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void wifiWiseAndAutoUpdateSwitchesStartAndStopTheirJobs() {
        page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Leaves row 11 on whatever its starting state; with Wi-Fi connected, checkWiseConditions
        // must return nonzero while it is on and 0 once it is off.
        if (!flip(11)) flip(11);
        assertNotEquals(0, WifiWiseDownloadManager.getInstance().checkWiseConditions());
        flip(11);
        assertEquals(0, WifiWiseDownloadManager.getInstance().checkWiseConditions());
        AutoUpdateAppScheduleJob job = AutoUpdateAppScheduleJob.getInstance();
        // Leaves row 4 off, after which the main handler must hold no callback for the job.
        if (flip(4)) flip(4);
        assertFalse(HandlerUtils.getMainHandler().hasCallbacks(job));
        // Turning row 4 on must record the request in ChannelPrefs and post the job to the main
        // handler; turning it off must remove the callback.
        assertTrue(flip(4) && ChannelPrefs.isAutoUpdateAppRequested());
        assertTrue(HandlerUtils.getMainHandler().hasCallbacks(job));
        flip(4);
        assertFalse(HandlerUtils.getMainHandler().hasCallbacks(job));
    }

    @Test
    public void faqRowOpensTheFaqPageOfTheServer() {
        page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = page.findViewById(R.id.list_view);
        // Lets the list lay out its children before getChildAt is used.
        idle(50);
        // Clicks adapter position 7, converted to a child index by subtracting the first visible
        // position.
        list.getChildAt(7 - list.getFirstVisiblePosition()).performClick();
        Intent faq = shadowOf(page).getNextStartedActivity();
        assertEquals(HelperFAQActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals("http://localhost:18080/web/faq.html", faq.getStringExtra("com.tencent.assistant.BROWSER_URL"));
        // The FAQ activity is built from the very intent the row started, and it must load the URL
        // into its webView.
        HelperFAQActivity shown = Robolectric.buildActivity(HelperFAQActivity.class, faq).setup().get();
        idle(50);
        assertEquals("http://localhost:18080/web/faq.html", shadowOf(shown.webView).getLastLoadedUrl());
    }

    @Test
    public void rootSwitchAsksOffTheMainThreadAndTurnsOffWhenRefused() throws Exception {
        page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // If the root switch already shows on, root is cleared so the click makes a new request.
        if (row(1).isChecked()) AppConfig.getInstance().setRootGranted(false);
        row(1).performClick();
        // No toast right after the click: the request runs off the main thread and its answer
        // arrives later.
        assertNull(ShadowToast.getLatestToast());
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(page.getString(R.string.toast_root_request_succ), ShadowToast.getTextOfLatestToast());
        assertEquals(AppConst.ROOT_STATUS.ROOTED, AppConfig.getInstance().getRootStatus());
        ShadowToast.reset();
        // The name carries the process id; the test creates this file before the second request
        // and expects that request to be refused.
        File deny = new File("/tmp/su-deny-" + ProcessHandle.current().pid());
        deny.createNewFile();
        try {
            AppConfig.getInstance().setRootGranted(false);
            SwitchButton s = row(1);
            s.performClick();
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals(page.getString(R.string.toast_root_request_fail), ShadowToast.getTextOfLatestToast());
            // The switch the user turned on must turn itself back off after the refusal.
            assertFalse(s.isChecked());
            assertEquals(AppConst.ROOT_STATUS.UNROOTED, AppConfig.getInstance().getRootStatus());
        } finally {
            // Deleted in finally, so a failed assertion does not leave the refusal in place.
            deny.delete();
        }
    }
}
