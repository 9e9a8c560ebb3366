/*
 * Checks app start-up and the main screen. Start-up must record the version code and channel and
 * schedule the timer alarm. The main activity must show four titled tabs, each hosting its own
 * live activity, and must start the socket service after a delay. The EmbeddedTabs shadows in
 * Config let TabHost run the tab activities inside the main one, so each tab switch creates a real
 * activity whose decor view becomes the tab content.
 */
package com.tencent.assistant.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.Global;
import com.tencent.assistant.module.timer.ScheduleJobReceiver;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import qd.tencent.assistant.service.SocketService;
import standin.EmbeddedTabs;
import standin.StoreTest;

@Config(shadows = {EmbeddedTabs.RealTabHost.class, EmbeddedTabs.RealTabSpec.class, EmbeddedTabs.RealTabActivity.class,
        EmbeddedTabs.TabActivities.class})
public class MainActivityTest extends StoreTest {
    @Test
    public void startInitsTheAppAndOpensTheFourTabs() {
        AstApp app = AstApp.getInstance();
        // The app stores the current version code under prevision_code at start-up; the default 0
        // would mean it was never written.
        assertEquals(Global.getVersionCode(), AppConfig.getInstance().getInt("prevision_code", 0));
        // The channel must be "1000" both in the stored config and in Global.
        assertEquals("1000", AppConfig.getInstance().getChannelId());
        assertEquals("1000", Global.getChannelId());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The next scheduled alarm's PendingIntent must target ScheduleJobReceiver; the inner
        // shadowOf exposes that PendingIntent's saved intent.
        assertEquals(ScheduleJobReceiver.class.getName(),
                shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost host = main.getTabHost();
        Class<?>[] tabs = {CompetitiveTabActivity.class, SoftwareTabActivity.class, GameTabActivity.class, AssistantTabActivity.class};
        String[] titles = {"精品", "软件", "游戏", "管理"};
        assertEquals(4, host.getTabWidget().getTabCount());
        for (int i = 0; i < 4; i++) {
            host.setCurrentTab(i);
            // Idling lets the tab's activity be created and resumed before it is read.
            idle(300);
            Activity tab = main.getLocalActivityManager().getCurrentActivity();
            assertEquals(tabs[i], tab.getClass());
            assertFalse(tab.isFinishing());
            // The tab's content must be the decor view of the activity now current in the
            // LocalActivityManager.
            assertSame(tab.getWindow().getDecorView(), host.getCurrentView());
            assertEquals(titles[i], ((TextView) host.getTabWidget().getChildTabViewAt(i).findViewById(android.R.id.title)).getText());
        }
        assertFalse(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the delayed start work
        List<String> started = new ArrayList<>();
        // Collects the class names of all started services; the assertion message prints the whole
        // list if the socket service is missing.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) started.add(i.getComponent().getClassName());
        assertTrue(started.toString(), started.contains(SocketService.class.getName()));
    }
}
