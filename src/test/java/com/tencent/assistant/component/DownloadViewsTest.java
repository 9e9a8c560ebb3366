/*
 * Checks the download screen's grid action button and the status text of each task's row icon, and
 * that a listed installed app's size follows its APK file. label and statusOf idle first so views
 * reflect the latest task events. The first test walks the grid through install-all, pause-all and
 * continue-all as a task finishes, two start, one fails and the rest pause.
 */
package com.tencent.assistant.component;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.activity.DownloadActivity;
import com.tencent.assistant.activity.InstalledAppManagerActivity;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadStoreTest;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.utils.MemoryUtils;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class DownloadViewsTest extends DownloadStoreTest {
    private static String string(int id) {
        return AstApp.getInstance().getString(id);
    }

    /** The grid's label while it is enabled, else "". */
    private static String label(DownloadGridView grid) {
        idle(20);
        // A disabled button reads as "", so a wait on a label matches only while the button can be
        // used.
        return grid.actionButton.isEnabled() ? grid.actionLabel.getText().toString() : "";
    }

    /** The title of the task whose row icon shows this status. */
    private static String statusOf(ListView list, int text) {
        idle(20);
        // Finds the first text in the list showing that status; its parent is the DownloadIconView
        // holding the task, whose title is returned, or null when no row shows the status.
        TextView t = find(list, string(text));
        return t == null ? null : ((DownloadIconView) t.getParent()).downloadInfo.title;
    }

    @Test
    public void gridAndRowIconsFollowTheTasksAndInstallAllInstallsTheFinished() {
        DownloadInfo done = start(15, 0);
        waitFor(() -> done.state == DownloadState.SUCC && messages.contains(1005));
        while (shadowOf(AstApp.getInstance()).getNextStartedActivity() != null) ;
        DownloadActivity screen = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        DownloadGridView grid = screen.findViewById(R.id.download_grid);
        ListView list = screen.findViewById(R.id.list_view);
        // With one finished task and none running, the grid must offer install all.
        waitFor(() -> label(grid).equals(string(R.string.installall)));
        grid.actionButton.performClick();
        // Install all asks for confirmation; clicking yes in the latest dialog goes ahead.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), string(R.string.yes)).performClick();
        waitFor(() -> shadowOf(AstApp.getInstance()).peekNextStartedActivity() != null);
        Intent installer = shadowOf(AstApp.getInstance()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(new File(done.getAppFilePath()).getPath(), installer.getData().getPath());
        DownloadInfo a = start(16, 20000), b = start(17, 20000);
        // Two running tasks switch the grid to pause all.
        waitFor(() -> label(grid).equals(string(R.string.pauseall)));
        // Failing b before pausing all leaves a paused and b failed, so the grid offers continue
        // all and the two rows show different statuses.
        DownloadProxy.getInstance().failDownload(b.title);
        DownloadProxy.getInstance().pauseAllTasks();
        waitFor(() -> label(grid).equals(string(R.string.continueall)));
        waitFor(() -> a.title.equals(statusOf(list, R.string.download_state_paused)));
        assertEquals(b.title, statusOf(list, R.string.download_state_fail));
    }

    @Test
    public void installedAppSizeFollowsItsPackage() throws Exception {
        // The APK path is registered now, but the loop below sets the file's length.
        File apk = new File(AstApp.getInstance().getFilesDir(), "size.apk");
        PackageInfo p = new PackageInfo();
        p.packageName = "com.standin.size";
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = p.packageName;
        p.applicationInfo.sourceDir = apk.getPath();
        shadowOf(AstApp.getInstance().getPackageManager()).installPackage(p);
        ListView list = Robolectric.buildActivity(InstalledAppManagerActivity.class).setup().get().findViewById(R.id.list_view);
        // Two sizes in turn: after each resize loadLocalApks rescans, and the single row must show
        // the new size, so a change after the first listing is also shown.
        for (long size : new long[] {1000000, 3000000}) {
            try (RandomAccessFile f = new RandomAccessFile(apk, "rw")) {
                f.setLength(size);
            }
            LocalApkManager.getInstance().loadLocalApks();
            waitFor(() -> list.getChildCount() == 1
                    && MemoryUtils.formatSizeM(size).contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.app_size)).getText()));
        }
    }
}
