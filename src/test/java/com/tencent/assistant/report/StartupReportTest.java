/*
 * Verifies that market startup sends exactly one type "6" report on a background path, so a slow
 * report server never delays the caller. It also verifies that starting again with no active
 * network adds no further report and does not fail.
 */
package com.tencent.assistant.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.qq.AppService.AstApp;

import org.junit.Test;

import standin.StoreTest;

public class StartupReportTest extends StoreTest {
    private static long startupReports() {
        return server.reports.stream().filter(r -> r.type().equals("6")).count();
    }

    @Test
    public void startSendsItsReportInTheBackgroundAndStartsWithoutNetwork() {
        waitFor(() -> startupReports() == 1); // sent from Application.onCreate
        // Clearing here makes the waits below count only reports from the explicit initMarket
        // calls.
        server.reports.clear();
        server.reportDelay = 3000;
        try {
            long start = System.currentTimeMillis();
            AstApp.getInstance().initMarket();
            assertTrue(System.currentTimeMillis() - start < 3000);
            waitFor(() -> startupReports() == 1);
        } finally {
            // Reset in finally so a failed assertion does not leave the delay in place for later
            // tests.
            server.reportDelay = 0;
        }
        // With no active network, the second start must still complete, and the count stays at the
        // 1 left by the first start.
        shadowOf((ConnectivityManager) AstApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AstApp.getInstance().initMarket();
        idle(1000);
        assertEquals(1, startupReports());
    }
}
