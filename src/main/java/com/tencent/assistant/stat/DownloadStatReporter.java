/*
 * Turns download events into type-2 reports. The two report methods are called for requests and
 * successes, and the DownloadListener callbacks come from the download engine. Every event goes
 * through send, which puts event, mode and key in front of the call's own key/value pairs and
 * hands the array to ReportSender.encode. startTimes ties a task's start to its end: onTaskStarted
 * records the time, and complete, fail and pause remove it again through cost.
 */
package com.tencent.assistant.stat;

import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.report.ReportSender;
import com.tencent.download2.DownloadListener;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Download statistics (report type 2): the request with its source, and the engine's start, end,
 * failure and pause of each task, with the time the transfer took.
 */
public class DownloadStatReporter implements DownloadListener {

    private static final byte TYPE = 2;

    private static DownloadStatReporter instance;

    /** Start time in ms of each running transfer, by task key. */
    private final Map<String, Long> startTimes = new ConcurrentHashMap<String, Long>();

    /**
     * Created on first use; synchronized so two threads cannot make two instances.
     */
    public static synchronized DownloadStatReporter getInstance() {
        if (instance == null) {
            instance = new DownloadStatReporter();
        }
        return instance;
    }

    public void reportDownload(long appId, byte mode, String key, int interval, StatInfo statInfo) {
        // mode is widened to int; a null statInfo becomes an empty map under "stat".
        send("request", mode, key, "appId", appId, "interval", interval, "stat", fields(statInfo));
    }

    public void reportDownloadSucc(long appId, byte mode, String key, int statScene, StatInfo statInfo) {
        send("success", mode, key, "appId", appId, "statScene", statScene, "stat", fields(statInfo));
    }

    @Override
    public void onTaskStarted(int mode, String key) {
        startTimes.put(key, System.currentTimeMillis());
        send("start", mode, key);
    }

    @Override
    public void onTotalLengthReceived(int mode, String key, long totalLength) {
    }

    @Override
    public void onProgressChanged(int mode, String key, long totalLength, long receivedLength, double speed) {
    }

    @Override
    public void onTaskCompleted(int mode, String key, String path) {
        // File.length() is 0 for a missing file, so size then reads 0 rather than failing.
        send("complete", mode, key, "cost", cost(key), "size", new File(path).length());
    }

    @Override
    public void onTaskFileReady(int mode, String key, String path) {
        // Leaves the start time in place, so a later complete still gets its cost.
        send("fileReady", mode, key, "size", new File(path).length());
    }

    @Override
    public void onTaskFailed(int mode, String key, int errorCode, byte[] errorInfo) {
        send("fail", mode, key, "cost", cost(key), "code", errorCode, "info", errorInfo);
    }

    @Override
    public void onTaskPaused(int mode, String key) {
        // The start time is removed here, so time after a pause counts only from the next
        // onTaskStarted for that key.
        send("pause", mode, key, "cost", cost(key));
    }

    /** Milliseconds since the task started, or -1 when its start was not seen. */
    private long cost(String key) {
        // Removing rather than reading makes each start count once: started at 1000 and paused at
        // 4500 gives 3500, while a second end event with no new start gives -1.
        Long start = startTimes.remove(key);
        return start == null ? -1 : System.currentTimeMillis() - start;
    }

    private static Map<String, Object> fields(StatInfo info) {
        // Linked, so the fields keep the order they are put in.
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        if (info != null) {
            m.put("scene", info.scene);
            m.put("sourceScene", info.sourceScene);
            m.put("slot", info.slotId);
            m.put("appVersionId", info.appVersionId);
            m.put("versionCode", info.versionCode);
            m.put("channelId", info.channelId);
            m.put("recommendId", info.recommendId);
        }
        return m;
    }

    private void send(String event, int mode, String key, Object... more) {
        // Six fixed slots come first, then the extras in order; e.g. a pause becomes
        // {"event","pause","mode",m,"key",k,"cost",c}, eight entries. Callers pass extras as
        // name/value pairs so the whole array stays paired.
        Object[] kv = new Object[6 + more.length];
        kv[0] = "event";
        kv[1] = event;
        kv[2] = "mode";
        kv[3] = mode;
        kv[4] = "key";
        kv[5] = key;
        System.arraycopy(more, 0, kv, 6, more.length);
        ReportSender.getInstance().report(TYPE, ReportSender.encode(kv));
    }
}
