/*
 * Every reporter in this package builds its body with encode and passes it to report, which lazily
 * creates a single daemon worker and queues a post. Posts therefore run in call order, one at a
 * time, off the caller's thread. The only shared state is the worker field, guarded by the
 * instance lock in report and shutdown.
 */
package com.tencent.assistant.report;

import android.net.Uri;
import android.util.Base64;

import com.tencent.assistant.Global;
import com.tencent.assistant.net.NetworkUtil;
import com.tencent.assistant.utils.XLog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends report bodies one after another on its own worker thread as a POST to
 * http://{server}/report/{type}. Without network, or on an I/O error, the report is dropped.
 */
public class ReportSender {

    private static ReportSender instance;

    private ExecutorService worker;

    public static synchronized ReportSender getInstance() {
        if (instance == null) {
            instance = new ReportSender();
        }
        return instance;
    }

    public synchronized void report(final byte type, final byte[] data) {
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "ReportSender");
                    // A daemon thread, so a pending report never keeps the process alive.
                    t.setDaemon(true);
                    return t;
                }
            });
        }
        // data is captured as given, not copied, so a caller must not change the array after this
        // call.
        worker.execute(new Runnable() {
            @Override
            public void run() {
                post(type, data);
            }
        });
    }

    /** Reports already queued are still sent; a later report starts a new worker. */
    public synchronized void shutdown() {
        if (worker != null) {
            worker.shutdown();
            // Without clearing the field, the next report would be submitted to a shut-down
            // executor and rejected.
            worker = null;
        }
    }

    private void post(byte type, byte[] data) {
        if (!NetworkUtil.isNetworkActive()) {
            XLog.w("ReportSender", "no network, report " + type + " dropped");
            return;
        }
        HttpURLConnection conn = null;
        try {
            // The report type goes into the path as a decimal number; for example, type 6 posts to
            // /report/6.
            conn = (HttpURLConnection) new URL("http://" + Global.getServerAddress() + "/report/" + type).openConnection();
            // Ten-second connect and read limits keep a stalled server from blocking the single
            // worker, and with it every report queued behind it.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.setRequestProperty("Q-UA", Global.getQuaHeader());
            OutputStream out = conn.getOutputStream();
            try {
                out.write(data);
            } finally {
                out.close();
            }
            // Reading the response code waits for the server's answer; the code is only logged, so
            // an error status is neither retried nor reported.
            XLog.v("ReportSender", "report " + type + " -> " + conn.getResponseCode());
        } catch (IOException e) {
            XLog.w("ReportSender", "report " + type + " failed: " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * The current time and key/value pairs as UTF-8 "time=ms&k=v&..." text: null values are left out,
     * a Map value adds its own entries, byte[] values are Base64.
     */
    public static byte[] encode(Object... keyValues) {
        StringBuilder sb = new StringBuilder("time=" + System.currentTimeMillis());
        // Steps through the arguments in pairs, so a trailing key with no value is skipped: for
        // ("a", 1, "b") only a=1 is written.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            Object value = keyValues[i + 1];
            // A Map value ignores its own key and writes its entries under their own names, so the
            // extra map in ReportManager becomes top-level fields.
            if (value instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    append(sb, String.valueOf(e.getKey()), e.getValue());
                }
            } else {
                append(sb, (String) keyValues[i], value);
            }
        }
        return sb.toString().getBytes(Charset.forName("UTF-8"));
    }

    private static void append(StringBuilder sb, String key, Object value) {
        if (value == null) {
            return;
        }
        String text = value instanceof byte[] ? Base64.encodeToString((byte[]) value, Base64.NO_WRAP) : String.valueOf(value);
        // Key and value are both percent-encoded, so a value holding & or = cannot split a pair;
        // for example, "a b" is sent as a%20b.
        sb.append('&').append(Uri.encode(key)).append('=').append(Uri.encode(text));
    }
}
