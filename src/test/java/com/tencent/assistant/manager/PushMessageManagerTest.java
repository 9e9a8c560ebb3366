/*
 * Checks push display limits under the real clock, in a time zone chosen so that local time is
 * noon. The first push request shows one notification. A second request reports the shown id back
 * to the server and adds neither a notification nor a show-list entry.
 */
package com.tencent.assistant.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.module.OpRegularPushEngine;
import com.tencent.assistant.protocol.jce.GetOpRegularInfoRequest;

import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.StoreTest;
import tencent.assistant.shortcut.ChannelPrefs;

public class PushMessageManagerTest extends StoreTest {
    @Test
    public void pushIsShownOnceAndTheThirdOfTheDayIsHeldBack() {
        long now = System.currentTimeMillis();
        SystemClock.setCurrentTimeMillis(now); // the host's clock (DateUtils) at the real time
        TimeZone zone = TimeZone.getDefault();
        // The offset is 12 minus the UTC hour, e.g. UTC 03 gives GMT+09:00 and UTC 20 gives
        // GMT-08:00; %+03d always writes a sign and two digits.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - now / 3600000 % 24))); // noon: push hours
        try {
            // Seeds one push shown at now, so the test's first push is the day's second and the
            // next one would be its third.
            AppConfig.getInstance().setValue("key_push_show_time_list", "7_" + now);
            AppConfig.getInstance().setValue("key_push_ignore_time_list", "");
            ChannelPrefs.setWifiWiseDownloadSwitch(false);
            NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            OpRegularPushEngine.getInstance().sendRequest();
            waitFor(() -> nm.getActiveNotifications().length > 0);
            assertEquals("新应用推荐", shadowOf(shadowOf(nm).getNotification(115)).getContentTitle());

            OpRegularPushEngine.getInstance().sendRequest();
            waitFor(() -> server.received("GetOpRegularInfoRequest").size() == 2);
            // Idles a second after the second request arrives, so any late notification would
            // already be showing.
            idle(1000);
            assertTrue(((GetOpRegularInfoRequest) server.received("GetOpRegularInfoRequest").get(1).request()).paramList.get(0).idList.contains(1001L));
            assertEquals(1, nm.getActiveNotifications().length);
            assertEquals("新应用推荐", shadowOf(shadowOf(nm).getNotification(115)).getContentTitle());
            assertFalse(AppConfig.getInstance().getString("key_push_show_time_list", "").contains("1002_"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
