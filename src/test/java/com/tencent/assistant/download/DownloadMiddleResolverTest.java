/*
 * Drives downloads through DownloadMiddleResolver the way the app's buttons do, then checks four
 * outcomes. A finished file equals the served bytes and comes with the expected UI messages and a
 * database row. A pause freezes the partial file, and the resume asks only for the rest. A model
 * lacking an id or package name creates no task. A version already installed succeeds at once.
 */
package com.tencent.assistant.download;

import static org.junit.Assert.*;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.table.DownloadHelperTable;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.download2.DownloadManager;

import java.io.File;
import java.util.List;

import org.junit.Test;

public class DownloadMiddleResolverTest extends DownloadStoreTest {

    @Test
    public void downloadFromModelEndsInSuccWithServedBytes() throws Exception {
        DownloadInfo info = start(2, 0); // at full speed it may be done before start returns
        waitFor(() -> info.state == DownloadState.SUCC && messages.contains(1005));
        assertArrayEquals(served("com.standin.app2"), bytes(info.getAppFilePath()));
        assertTrue(messages.toString(), messages.containsAll(List.of(1001, 1002, 1003, 1009)));
        assertTrue(new DownloadHelperTable(AstApp.getInstance()).loadAll().stream().anyMatch(d -> d.title.equals(info.title)));
    }

    @Test
    public void pauseKeepsPartialFileAndResumeSendsRange() throws Exception {
        DownloadInfo info = start(3, 100000);
        File file = new File(info.getFileName());
        waitFor(() -> info.progress.receivedLength > 0);
        DownloadMiddleResolver.pauseOrRemoveDownload(info.title);
        assertEquals(DownloadState.PAUSED, info.state);
        // The two idle periods check that the partial file stops growing once the pause returns,
        // and that its length is above zero yet below 257000.
        idle(300);
        long kept = file.length();
        idle(500);
        assertEquals(kept, file.length());
        assertTrue(kept > 0 && kept < 257000);
        DownloadMiddleResolver.requeueDownload(info);
        waitFor(() -> info.state == DownloadState.SUCC);
        // The resume sent one ranged request starting at the kept length, e.g. 40000 kept bytes
        // give "bytes=40000-".
        assertEquals(List.of("bytes=" + kept + "-"), server.ranges);
        assertArrayEquals(served("com.standin.app3"), bytes(info.getAppFilePath()));
    }

    @Test
    public void modelWithoutIdOrTitleStartsNothing() {
        SimpleAppModel noId = model(4, 0), noTitle = model(4, 0);
        noId.appId = 0;
        noTitle.packageName = null;
        DownloadMiddleResolver.startDownloadFromModel(noId, new StatInfo());
        DownloadMiddleResolver.startDownloadFromModel(noTitle, new StatInfo());
        assertTrue(DownloadProxy.getInstance().getAllTasks().isEmpty());
    }

    @Test
    public void sameVersionInstalledGoesStraightToSucc() {
        // Version 108 is what model(8) sets (100 + 8), so start finds the same version already on
        // the device.
        installOnDevice("com.standin.app8", 108, "Calculator");
        DownloadInfo info = start(8, 0);
        assertEquals(DownloadState.SUCC, info.state);
        assertFalse(DownloadManager.getInstance().isDownloading(info.mode, info.title));
        idle(100);
        assertTrue(messages.contains(1005));
    }
}
