/*
 * Tests DownloadProxy's task bookkeeping on top of the shared download base class. Deleting a task
 * removes its row and its file. Tasks are rebuilt from the database after a simulated restart. A
 * null auto-update clear is ignored. Running tasks fail and are requeued as the network changes. A
 * disk-full failure disallows every task and shows a space dialog.
 */
package com.tencent.assistant.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.activity.DownloadActivity;
import com.tencent.assistant.db.table.DownloadHelperTable;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.download.DownloadStoreTest;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class DownloadProxyTest extends DownloadStoreTest {

    @Test
    public void deleteRemovesTaskRowAndFile() {
        DownloadInfo info = start(6, 50000);
        File file = new File(info.getFileName());
        waitFor(() -> file.length() > 0);
        assertTrue(DownloadProxy.getInstance().deleteDownload(info.title));
        assertNull(DownloadProxy.getInstance().getTask(info.title));
        waitFor(() -> !file.exists());
        assertTrue(new DownloadHelperTable(AstApp.getInstance()).loadAll().stream().noneMatch(d -> d.title.equals(info.title)));
    }

    private static DownloadInfo restart(String title) {
        // Clearing the field and calling initDownload is the restart: the new proxy knows only
        // what it reads back from the database.
        DownloadProxy.instance = null;
        DownloadProxy.getInstance().initDownload();
        return DownloadProxy.getInstance().getTask(title);
    }

    @Test
    public void restartTurnsDownloadingIntoFailWithBytesUnlessFileTouched() {
        DownloadInfo info = start(7, 50000);
        File file = new File(info.getFileName());
        waitFor(() -> info.progress.receivedLength > 0);
        DownloadMiddleResolver.pauseOrRemoveDownload(info.title);
        // Waits for the thread named download-<title> to end, so it cannot overwrite the state or
        // file the test sets up next.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("download-" + info.title)));
        // Saving the task as DOWNLOADING mimics a process killed mid-download.
        info.state = DownloadState.DOWNLOADING;
        DownloadProxy.getInstance().saveTask(info);
        DownloadInfo restored = restart(info.title);
        assertEquals(DownloadState.FAIL, restored.state);
        assertEquals(info.progress.receivedLength, restored.progress.receivedLength);
        // Moving the file's modification time 5000 ms back makes the next restart report 0
        // received bytes and delete the file.
        assertTrue(file.setLastModified(file.lastModified() - 5000));
        assertEquals(0, restart(info.title).progress.receivedLength);
        assertFalse(file.exists());
    }

    @Test
    public void clearingTheAutoUpdateFlagOfNoTaskIsIgnored() {
        DownloadMiddleResolver.clearAutoUpdateFlag(null);
        assertTrue(DownloadProxy.getInstance().getAllTasks().isEmpty());
    }

    private static void connect(int type) {
        // ShadowNetworkInfo.newInstance takes the detailed state, type, subtype 0, available and
        // state; the broadcast then tells the app's receivers to re-read the network.
        shadowOf((ConnectivityManager) AstApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        AstApp.getInstance().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(50);
    }

    @Test
    public void leavingWifiFailsRunningTasksAndUnmeteredWifiRequeuesThem() {
        connect(ConnectivityManager.TYPE_WIFI);
        DownloadInfo info = start(9, 0);
        waitFor(() -> info.progress.receivedLength > 0);
        connect(ConnectivityManager.TYPE_MOBILE);
        waitFor(() -> info.state == DownloadState.FAIL && messages.contains(1006));
        connect(ConnectivityManager.TYPE_WIFI);
        // Exactly one ranged request means the task resumed from its partial file rather than
        // starting over.
        waitFor(() -> info.state == DownloadState.DOWNLOADING && server.ranges.size() == 1);
    }

    @Test
    public void fullDiskDisallowsEveryTaskAndOffersSpaceClean() {
        Robolectric.buildActivity(DownloadActivity.class).setup();
        DownloadInfo a = start(13, 20000), b = start(14, 20000);
        // A base size of Long.MAX_VALUE / 4 is far beyond the 1 GB that the base class registers
        // as free.
        b.baseSize = Long.MAX_VALUE / 4;
        // Reports the failure straight to the proxy's listener, with code -12 and an empty body,
        // instead of waiting for a real failure.
        DownloadProxy.getInstance().downloadListener.onTaskFailed(b.mode, b.title, -12, new byte[0]);
        idle(100);
        assertFalse(a.isAllowed() || b.isAllowed());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(find(dialog.getWindow().getDecorView(), AstApp.getInstance().getString(R.string.not_enough_dialog_tips)));
    }
}
