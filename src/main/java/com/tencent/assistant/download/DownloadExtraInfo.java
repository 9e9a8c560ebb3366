/*
 * Serializable progress record kept inside a stored download task. copy returns a shallow clone,
 * so a caller can change the copy's lengths or paths without touching the original.
 */
package com.tencent.assistant.download;

import com.tencent.download2.DownloadTask;

import java.io.Serializable;

/**
 * Progress of a download: lengths, the file, the speed text and the minimum percent shown.
 */
public class DownloadExtraInfo implements Serializable, Cloneable {
    /**
     * Fixing the value lets blobs written earlier still deserialize after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;
    public long receivedLength;
    public long totalLength;
    /** 1 to 3: below this percent the progress is drawn as this value. */
    public int threshold;
    public String filePath;
    public String speed;
    public String fileMd5;
    /** The file's lastModified when the task was last stored. */
    public long modifiedTime;
    public DownloadTask.PRIORITY priority;

    public String getFilePath() {
        return filePath;
    }

    public void setSavePath(String path) {
        filePath = path;
    }

    /**
     * The class implements Cloneable, so clone cannot throw here and the AssertionError marks a
     * path that is never taken.
     */
    public DownloadExtraInfo copy() {
        try {
            return (DownloadExtraInfo) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
