/*
 * Drives the download screen under Robolectric against tasks started through the inherited start
 * helper, checking how tasks are grouped, the pause-all and continue-all header button, installing
 * a finished task, and the order of finished rows. Each test starts its tasks and waits on their
 * state before building the activity, so the list reads tasks that already exist. The row and
 * click helpers idle first so the list has laid out its current children.
 */
package com.tencent.assistant.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadStoreTest;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DownloadActivityTest extends DownloadStoreTest {
    /**
     * Set by each test to the list of the activity it built; row and click read it, so it must be
     * assigned before either is called.
     */
    private ListView list;

    private View row(int position) {
        // Idling lets the list lay out its children after task events; without it getChildAt can
        // return null or a stale row.
        idle(20);
        return list.getChildAt(position);
    }

    private void click(int position, int text) {
        // The position is a visible child index, not an adapter position, and the clicked view is
        // the one in that row whose text equals the string resource.
        find(row(position), AstApp.getInstance().getString(text)).performClick();
    }

    @Test
    public void listsGroupsPausesAllAndInstallsFinishedTask() {
        DownloadInfo done = start(15, 0);
        waitFor(() -> done.state == DownloadState.SUCC && messages.contains(1005));
        while (shadowOf(AstApp.getInstance()).getNextStartedActivity() != null) ;
        DownloadInfo a = start(16, 20000), b = start(17, 20000);
        list = Robolectric.buildActivity(DownloadActivity.class).setup().get().findViewById(R.id.list_view);
        // Five rows: a header with the two running tasks ("(2)" at row 0, tasks at rows 1 and 2)
        // and a header with the finished task ("(1)" at row 3, task at row 4).
        assertEquals(5, list.getAdapter().getCount());
        assertNotNull(find(row(0), "(2)"));
        assertNotNull(find(row(3), "(1)"));
        click(0, R.string.pauseall);
        waitFor(() -> a.state == DownloadState.PAUSED && b.state == DownloadState.PAUSED);
        click(0, R.string.continueall);
        waitFor(() -> a.state == DownloadState.DOWNLOADING && b.state == DownloadState.DOWNLOADING);
        click(4, R.string.install);
        Intent installer = shadowOf(AstApp.getInstance()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(new File(done.getAppFilePath()).getPath(), installer.getData().getPath());
        // Once the package is on the device the finished task must turn INSTALLED and its row must
        // offer open instead of install.
        installOnDevice("com.standin.app15", 115, "Dictionary");
        assertEquals(DownloadState.INSTALLED, done.state);
        assertNotNull(find(row(4), AstApp.getInstance().getString(R.string.open)));
    }

    @Test
    public void finishedTasksListNewestFirstEvenAMonthApart() {
        DownloadInfo old = start(15, 0), recent = start(16, 0);
        waitFor(() -> old.state == DownloadState.SUCC && recent.state == DownloadState.SUCC && old.resumePos > 0 && recent.resumePos > 0);
        // Moves the older task's resumePos back by 30 × 86,400,000 ms, thirty days, so the
        // newest-first order must hold across a month and not only within a day.
        old.resumePos = recent.resumePos - 30 * 86400000L;
        list = Robolectric.buildActivity(DownloadActivity.class).setup().get().findViewById(R.id.list_view);
        // Index 0 is the group header, so the newest finished task must sit at 1 and the older one
        // at 2.
        assertSame(recent, list.getAdapter().getItem(1));
        assertSame(old, list.getAdapter().getItem(2));
    }
}
