/*
 * Checks that syncing installed apps sends one type "65" report, made of a 4-byte length prefix
 * and an encoded StatOtherAppList, and that a second sync within the interval sends nothing.
 */
package qd.tencent.assistant.installstat;

import static com.tencent.assistant.activity.UpdateListActivityTest.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qq.AppService.AstApp;
import com.tencent.assistant.protocol.jce.StatOtherAppList;
import com.tencent.assistant.utils.JceUtils;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import standin.StoreServer;
import standin.StoreTest;

public class InstallStatManagerTest extends StoreTest {
    private static List<StoreServer.Report> appReports() {
        // Filters the shared server reports down to type "65".
        return server.reports.stream().filter(r -> r.type().equals("65")).collect(Collectors.toList());
    }

    @Test
    public void installedAppsAreReportedOncePerInterval() {
        install("com.standin.app1", 100);
        AstApp.getTaskRunnable().run();
        InstallStatManager.getInstance().syncUserApps();
        waitFor(() -> appReports().size() == 1);
        byte[] body = appReports().get(0).body();
        // ByteBuffer reads big-endian by default, so the first four bytes must hold the length of
        // the rest of the body.
        assertEquals(body.length - 4, ByteBuffer.wrap(body).getInt());
        StatOtherAppList list = JceUtils.bytes2JceObj(Arrays.copyOfRange(body, 4, body.length), StatOtherAppList.class);
        assertEquals(1, list.reportType);
        // The count field must agree with the list it describes, and at least the one installed
        // app must be present.
        assertTrue(list.appCount > 0 && list.appCount == list.appList.size());
        InstallStatManager.getInstance().syncUserApps();
        // Idling gives a second report time to arrive; the count staying at 1 shows none was sent.
        idle(1000);
        assertEquals(1, appReports().size());
    }
}
