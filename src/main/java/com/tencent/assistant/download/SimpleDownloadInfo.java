/*
 * Serializable base record for a download: identity, type, state, progress and stat fields. Its
 * static helpers turn progress into a percent, decide from that percent whether a download action
 * is due, and choose a size.
 */
package com.tencent.assistant.download;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.model.StatInfo;

public class SimpleDownloadInfo implements java.io.Serializable {
    public enum DownloadState {
        INIT, QUEUING, DOWNLOADING, PAUSED, FAIL, COMPLETE, SUCC, INSTALLING, INSTALLED, ILLEGAL
    }

    public enum DownloadType {
        APK, WALLPAPER, APKDIFF
    }

    public String packageName;
    public String title;
    public String appName;
    public int versionCode;
    public int mode = 2;
    public String remark = "";
    public DownloadType downloadType;
    public String hash = null;
    public DownloadState state = DownloadState.INIT;
    public DownloadExtraInfo progress = new DownloadExtraInfo();
    public StatInfo statInfo = new StatInfo();
    public int interval = 2000;
    public int patchVersion = 0;

    public static int getProgressPercent(final SimpleDownloadInfo info) {
        // The cast truncates: 512 of 1024 gives 50, and 1023 of 1024 gives 99.
        return (info == null || info.progress == null) ? 0 : (int) ((double) info.progress.receivedLength / info.progress.totalLength * 100.0);
    }

    public static boolean needsDownloadAction(final DownloadInfo info, AppConst.AppState state) {
        // Paused or downloading tasks need action while progress is below the threshold; for
        // example, threshold 3 at 2 percent gives true. FAIL counts only once totalLength is
        // known, and every other state gives false.
        if (state == AppConst.AppState.DOWNLOADING || state == AppConst.AppState.PAUSED) {
            return info.progress.threshold > getProgressPercent(info);
        }
        // 失败了?
        if (info.progress.totalLength > 0 && state == AppConst.AppState.FAIL) {
            return info.progress.threshold > getProgressPercent(info);
        }
        return false;
    }

    public static long getTotalSize(final DownloadInfo info) {
        // A known progress length comes first, then ticket when installMode is 1, else baseSize.
        return info.progress.totalLength > 0 ? info.progress.totalLength : info.installMode == 1 ? info.ticket :
                info.baseSize;
    }
}
