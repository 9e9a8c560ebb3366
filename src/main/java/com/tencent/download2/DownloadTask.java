/*
 * Downloads one file over HTTP into savePath/fileName, trying each URL in turn and resuming from
 * the bytes already on disk. The constructor copies the URL list and then fills the stored
 * location and total length from DownloadTaskRecord. start hands the task to DownloadManager.
 * transfer does the network work: it writes the record before and during the body, tells listeners
 * about the start, the total length and the progress, and checks the volatile cancelled flag
 * between URLs and between reads.
 */
package com.tencent.download2;

import android.text.TextUtils;

import com.tencent.download2.table.DownloadTaskRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One download keyed by (mode, key). A new task for a known key picks up the stored save path,
 * file name and total length, and resumes from the length of the partial file.
 */
public class DownloadTask {
    public enum PRIORITY {
        URGENT, HIGH, NORMAL, LOW
    }

    /**
     * transfer returns these two non-negative codes; every failure is negative: -1 for an I/O
     * error or no usable URL, -2 for an HTTP error, -11 when storage is unavailable and -12 when
     * there is no space.
     */
    static final int DONE = 0, STOPPED = 1;

    public final int mode;
    public final String key;
    public final List<String> urls;
    public String savePath;
    public String fileName;
    public PRIORITY priority = PRIORITY.NORMAL;
    public long totalLength;
    /**
     * The download thread iterates this list while other code may add to it; copy-on-write
     * iteration works on a snapshot, so it never throws ConcurrentModificationException.
     */
    final List<DownloadListener> listeners = new CopyOnWriteArrayList<DownloadListener>();
    volatile boolean cancelled;
    /** What to drop when a stopped task ends: 0 nothing, 1 the record, 2 the record and the file. */
    volatile int drop;
    long order;
    /**
     * A readable reason for the latest failure, set by transfer; it stays "no url" when the list
     * has no non-empty URL.
     */
    String errorInfo;

    public DownloadTask(int mode, String key, List<String> urls) {
        this.mode = mode;
        this.key = key;
        // The list is copied, so later changes to the caller's list do not reach the task; a null
        // list becomes empty, and transfer then returns -1.
        this.urls = urls == null ? new ArrayList<String>() : new ArrayList<String>(urls);
        // load runs last, so a stored row overwrites savePath, fileName and totalLength; with no
        // row they stay null, null and 0.
        DownloadTaskRecord.load(this);
    }

    /** The full path of the file, or null while the save path or file name is unknown. */
    public String getFileName() {
        return TextUtils.isEmpty(savePath) || TextUtils.isEmpty(fileName) ? null : new File(savePath, fileName).getPath();
    }

    public void addListener(DownloadListener listener) {
        // Null and an equal listener already in the list are ignored, so each listener gets every
        // callback once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        DownloadManager.getInstance().start(this);
    }

    /** Deletes the file and the stored record. */
    public void clearFiles() {
        String path = getFileName();
        if (path != null) {
            new File(path).delete();
        }
        DownloadTaskRecord.delete(mode, key);
    }

    /**
     * File.length gives 0 for a missing file, so a task with no partial file reports 0.
     */
    long receivedLength() {
        String path = getFileName();
        return path == null ? 0 : new File(path).length();
    }

    /**
     * Tries each URL in turn, resuming with a Range request. Returns DONE, STOPPED or a negative
     * error code; the final callback is left to the manager.
     */
    int transfer() {
        int error = -1;
        // Makes onTaskStarted fire once per transfer call, after the first response code, even
        // when that code is an error.
        boolean started = false;
        errorInfo = "no url";
        for (String url : urls) {
            if (cancelled) {
                return STOPPED;
            }
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            HttpURLConnection conn = null;
            boolean writing = false;
            File file = new File(getFileName());
            try {
                // Re-read for each URL, so bytes written from an earlier mirror are resumed rather
                // than fetched again.
                long received = file.length();
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                if (received > 0) {
                    // A 1000-byte partial file sends "bytes=1000-".
                    conn.setRequestProperty("Range", "bytes=" + received + "-");
                }
                int code = conn.getResponseCode();
                for (int i = 0; !started && i < listeners.size(); i++) {
                    listeners.get(i).onTaskStarted(mode, key);
                }
                started = true;
                // Any 4xx or 5xx moves on to the next URL and leaves -2 as the pending result.
                if (code >= 400) {
                    error = -2;
                    errorInfo = "HTTP " + code;
                    continue;
                }
                // Any status other than 206 means the server sent the whole file, so counting
                // restarts at 0 and the stream below opens without append, truncating the partial
                // file.
                if (code != HttpURLConnection.HTTP_PARTIAL) {
                    received = 0;
                }
                long length = conn.getContentLengthLong();
                // With 1000 bytes on disk and a 206 of length 4000, the total becomes 5000; an
                // unknown length (-1) leaves the stored total as it is.
                if (length >= 0 && totalLength != received + length) {
                    totalLength = received + length;
                    for (DownloadListener l : listeners) {
                        l.onTotalLengthReceived(mode, key, totalLength);
                    }
                }
                File dir = file.getParentFile();
                // The folder must exist or be creatable, and be writable; otherwise all remaining
                // URLs are skipped and -11 is returned.
                if (!(dir.isDirectory() || dir.mkdirs()) || !dir.canWrite()) {
                    errorInfo = "storage unavailable";
                    return -11;
                }
                // Only the bytes still to come are compared with the free space; an unknown length
                // of -1 always passes.
                if (length > dir.getUsableSpace()) {
                    errorInfo = "no space";
                    return -12;
                }
                // Saved before the body is read, so a stop part-way still leaves the location and
                // the total for the next resume.
                DownloadTaskRecord.save(this);
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(file, received > 0);
                try {
                    byte[] buf = new byte[16384];
                    long tickTime = System.currentTimeMillis(), tickBytes = received;
                    int n;
                    while (!cancelled && (n = in.read(buf)) > 0) {
                        writing = true;
                        out.write(buf, 0, n);
                        writing = false;
                        received += n;
                        long now = System.currentTimeMillis();
                        // Progress is reported at most every 500 ms; 256000 bytes in 512 ms gives
                        // a speed of 500000 bytes per second.
                        if (now - tickTime >= 500) {
                            double speed = (received - tickBytes) * 1000.0 / (now - tickTime);
                            tickTime = now;
                            tickBytes = received;
                            DownloadTaskRecord.save(this);
                            // Holding the task's monitor means code that also synchronizes on this
                            // task never runs during a round of progress callbacks, and a cancel
                            // seen mid-round ends that round.
                            synchronized (this) {
                                for (int i = 0; !cancelled && i < listeners.size(); i++) {
                                    listeners.get(i).onProgressChanged(mode, key, totalLength, received, speed);
                                }
                            }
                        }
                    }
                } finally {
                    out.close();
                }
                if (cancelled) {
                    return STOPPED;
                }
                // When neither the server nor the record gave a length, the bytes received become
                // the total, so the check below passes.
                if (totalLength <= 0) {
                    totalLength = received;
                }
                // A short body goes on to the next URL, which resumes from the file's length;
                // error keeps its earlier value.
                if (received < totalLength) {
                    errorInfo = "connection closed early";
                    continue;
                }
                // The final save and a last progress callback with received equal to the total and
                // a speed of 0.
                DownloadTaskRecord.save(this);
                for (DownloadListener l : listeners) {
                    l.onProgressChanged(mode, key, totalLength, received, 0);
                }
                return DONE;
            } catch (IOException e) {
                errorInfo = String.valueOf(e);
                // writing is true only inside out.write, which marks a disk failure rather than a
                // network one; less than one 16 KiB buffer of free space is reported as -12,
                // anything else as -11.
                if (writing) {
                    return file.getParentFile().getUsableSpace() < 16384 ? -12 : -11;
                }
                // A connection or read failure moves on to the next URL.
                error = -1;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        // Once every URL has been tried, a cancel seen meanwhile wins; otherwise the last error
        // recorded is returned (-1 if none was set).
        return cancelled ? STOPPED : error;
    }
}
