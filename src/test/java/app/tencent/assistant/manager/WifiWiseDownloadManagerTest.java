/*
 * Exercises WifiWiseDownloadManager's queue of pending DownloadTaskRecord entries and its trigger
 * and cleanup rules. One test sends the regular push request twice and expects a single queued
 * task for app8. It then fakes charging and fires the trigger so the download runs, and cleans out
 * a task whose push window has ended and then the app8 task once its APK is dated a week back. The
 * other tests check time-limit defaults and the ordering of card tasks.
 */
package app.tencent.assistant.manager;

import static com.tencent.assistant.activity.UpdateListActivityTest.task;
import static com.tencent.assistant.activity.UpdateListActivityTest.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.module.OpRegularPushEngine;
import com.tencent.assistant.protocol.jce.PushInfo;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import qd.tencent.assistant.module.DownloadTaskRecord;
import standin.StoreTest;
import tencent.assistant.shortcut.ChannelPrefs;

public class WifiWiseDownloadManagerTest extends StoreTest {
    /**
     * Counts pending records for one package whose type is 3, the type the push path is expected
     * to queue; a null pending list counts as 0.
     */
    private static long tasks(String pkg) {
        List<?> l = WifiWiseDownloadManager.getInstance().getPendingTasks();
        return l == null ? 0 : l.stream().map(o -> (DownloadTaskRecord) o)
                .filter(t -> t.getPackageName().equals(pkg) && t.getType() == 3).count();
    }

    @Test
    public void packageLinkPushQueuesOneTaskThatTheTriggerStartsAndExpiredOnesAreCleaned() {
        Context app = RuntimeEnvironment.getApplication();
        wifi();
        // The show-time entry is stamped three days in the past (3 × 86400000 ms).
        AppConfig.getInstance().setValue("key_push_show_time_list", "1001_" + (System.currentTimeMillis() - 3 * 86400000L));
        ChannelPrefs.setWifiWiseDownloadSwitch(true);
        // Two rounds of the same request; each waits until the nth request reached the server and
        // an app8 task exists, so a second push cannot be counted before it arrives.
        for (int i = 1; i <= 2; i++) {
            OpRegularPushEngine.getInstance().sendRequest();
            int n = i;
            waitFor(() -> server.received("GetOpRegularInfoRequest").size() == n && tasks("com.standin.app8") > 0);
            idle(300);
        }
        // After two identical pushes exactly one task remains, so a repeated push does not add a
        // duplicate.
        assertEquals(1, tasks("com.standin.app8"));

        // Status 2 is BatteryManager's charging status; the intent is both broadcast sticky and
        // handed straight to onReceive so isCharging turns true.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("status", 2).putExtra("level", 80);
        app.sendStickyBroadcast(battery);
        PhoneStatusManager.getInstance().onReceive(app, battery);
        waitFor(() -> PhoneStatusManager.getInstance().isCharging());
        ChannelPrefs.setLastLaunchActivityTime(System.currentTimeMillis());
        // A last wise download time of 0 puts the previous run far in the past before
        // onTriggerTime is called.
        ChannelPrefs.setLastWiseDownloadTime(0);
        WifiWiseDownloadManager.getInstance().onTriggerTime();
        waitFor(() -> task("com.standin.app8") != null && task("com.standin.app8").isRunning());

        long now = System.currentTimeMillis();
        PushInfo expired = new PushInfo();
        // This push's window ran from two hours ago to one hour ago, so it has already ended.
        expired.startTime = now - 7200000;
        expired.endTime = now - 3600000;
        WifiWiseDownloadManager.getInstance().addPushTask(expired, "a.expired");
        assertEquals(1, tasks("a.expired"));
        // Only the ended push is removed; app8's task survives because its file is still recent.
        WifiWiseDownloadManager.getInstance().cleanExpiredTasks();
        assertEquals(0, tasks("a.expired"));
        assertEquals(1, tasks("com.standin.app8"));

        File apk = new File(task("com.standin.app8").getBestFilePath());
        waitFor(apk::exists);
        // Dating the APK seven days back (7 × 86400000 ms) makes the next cleanup drop app8's task
        // as well.
        apk.setLastModified(now - 7 * 86400000L);
        WifiWiseDownloadManager.getInstance().cleanExpiredTasks();
        assertEquals(0, tasks("com.standin.app8"));
    }

    @Test
    public void unsetTimeLimitsTakeTheirDefaults() {
        wifi();
        ChannelPrefs.setWifiWiseDownloadSwitch(true);
        long now = System.currentTimeMillis();
        // With no limit configured, a last wise download seven hours ago must already make the
        // check due.
        ChannelPrefs.setLastWiseDownloadTime(now - 7 * 3600000L);
        assertTrue(WifiWiseDownloadManager.getInstance().isCheckDue());
        // A last launch 31 days back must make checkWiseConditions return 1 under the default
        // limits.
        ChannelPrefs.setLastLaunchActivityTime(now - 31 * 86400000L);
        assertEquals(1, WifiWiseDownloadManager.getInstance().checkWiseConditions());
    }

    @Test
    public void cardTasksSharingTypeAndReceiveTimeSortAsEqual() {
        // Both records share every constructor value but the name, and compareTo returns 0 in both
        // directions.
        DownloadTaskRecord a = new DownloadTaskRecord(4, "a", 0, 1, 5), b = new DownloadTaskRecord(4, "b", 0, 1, 5);
        assertEquals(0, a.compareTo(b));
        assertEquals(0, b.compareTo(a));
    }
}
