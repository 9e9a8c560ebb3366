/*
 * Runs the auto-update job on wifi with enough storage and checks the notification shown while the
 * update downloads and its removal once the new version is installed. It also checks that the
 * storage filter drops an update larger than the space available.
 */
package qd.tencent.assistant.module.timer.job;

import static com.tencent.assistant.activity.UpdateListActivityTest.install;
import static com.tencent.assistant.activity.UpdateListActivityTest.task;
import static com.tencent.assistant.activity.UpdateListActivityTest.wifi;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;

import com.qq.AppService.AstApp;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.ApkStorageSelectorUtil;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import qd.tencent.assistant.module.AppListFilter;
import standin.StoreTest;
import tencent.assistant.shortcut.ChannelPrefs;

public class AutoUpdateAppScheduleJobTest extends StoreTest {
    @Test
    public void wifiRoundDownloadsUpdatesAndNotifiesUntilInstalled() {
        Context app = RuntimeEnvironment.getApplication();
        wifi();
        // Registers the data directory with 100000 blocks total, free and available, so the
        // storage check lets the update through.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        install("com.standin.app5", 104);
        AstApp.getTaskRunnable().run();
        ChannelPrefs.setAutoUpdateAppRequested(true);
        AutoUpdateAppScheduleJob.getInstance().stop();
        // The job is restarted so it runs with the wifi, storage and request settings made above.
        AutoUpdateAppScheduleJob.getInstance().start();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getNotification(112) != null);
        // The task for the package targets version 105.
        assertEquals(105, task("com.standin.app5").versionCode);
        // Marks 105 as installed before the package-added message, so the handler sees the update
        // done and the notification goes away.
        install("com.standin.app5", 105);
        AstApp.getInstance().getMessageHandler().obtainMessage(1010, "com.standin.app5").sendToTarget(); // package added
        waitFor(() -> shadowOf(nm).getNotification(112) == null);
        // Stopped so the job does not keep running into later tests.
        AutoUpdateAppScheduleJob.getInstance().stop();
    }

    @Test
    public void updateLargerThanFreeStorageIsLeftOut() {
        SimpleAppModel small = new SimpleAppModel(), huge = new SimpleAppModel();
        small.packageName = "a.small";
        small.fileSize = 1000;
        huge.packageName = "a.huge";
        // A file as large as the whole storage capacity cannot fit, so only the small app
        // survives, in its original order.
        huge.fileSize = ApkStorageSelectorUtil.qdGetApkStorageCapacity();
        assertEquals(Arrays.asList(small), AppListFilter.filterByStorage(Arrays.asList(huge, small)));
    }
}
