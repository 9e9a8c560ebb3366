/*
 * Describes one download task: app metadata copied from a SimpleAppModel, stat tags, save paths,
 * and two bit sets, the long flags and the int status. fromAppModel is the usual way in. It picks
 * mode and installMode from whether the package is installed, then seeds the progress priority
 * from the flags and gives progress a random threshold. The path methods split on installMode: 1
 * uses cachedApkPath, and other modes use fileName or the progress file path. The file-exists
 * checks build on them and may fill those fields on first use.
 */
package com.tencent.assistant.download;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.assistant.constants.DownloadBundleKeys;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.check.InstalledAppChecker;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.XLog;
import com.tencent.download2.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DownloadInfo extends SimpleDownloadInfo implements Cloneable, Comparable {

    // The value stored tasks were written with, so they still load.
    private static final long serialVersionUID = -5445800319904623615L;

    public long totalSize = -1;
    public double ratio = -1;
    public String apkName = null;
    public List<String> backupUrls = new ArrayList<String>();
    public long baseSize = 0;
    public String description = "";
    public long updateTime = -1;

    public List<String> mirrorUrls = new ArrayList<String>(); // 下载网址
    public long ticket = 0; // 大小
    public String signature = "";// 数据签名
    public int installMode = 0;// 安装模式

    /**
     * Packed bits: setVisible uses 0x100, setNoRetry 0x200, setMetered 0x400 and setRunning 0x800.
     * Bits 12-13 (mask 0x3000) hold the priority, and any other bits come in unchanged from the
     * model's flags.
     */
    private long flags = 0;

    public String iconUrl;
    public String pkgSign = null;
    public int minSdk = 0;
    public String abi = null;
    public int minRom = -1;
    // 扩展字段
    public long unzipSize = 0; // 解压的时放的小

    public long deltaVersion = -1;
    public String deltaMd5 = null;

    public long resumePos;
    public long offset;
    public String cachedApkPath = null;
    /**
     * markAllocated sets bit 0 and markResumable sets bit 1; isReady needs both.
     */
    private int status = 0;

    public long queueTime = 0L;
    // 是否自动启动
    public boolean autoStart = true;

    public String appSignature;// APP签名
    public long appId;// APPID
    public long appVersionId;// APP版本ID

    // 统计点的信息
    public String callerPkg = "";
    public String pageTag = "";
    public String sceneTag = "";
    public String sourceUrl = "";
    public String chainId = "";
    public String traceId = "";
    public String channelId;
    public String trackId = "";

    public int failCount;
    public int statScene;
    /** The installed APK a patch applies to (set by AppStateCalculator.refreshInfo). */
    public String filePath;

    private String fileName = "";

    public byte kind = 0;// 下载包类型

    private boolean allowed = true;

    private SimpleAppModel appModel = null;

    @Override
    public Object clone() {
        return cloneInfo();
    }

    public DownloadInfo() {
    }

    public boolean isAllowed() {
        return allowed;
    }

    public void disallow() {
        allowed = false;
    }

    public void allow() {
        allowed = true;
    }

    /**
     * The file name to save as, not a directory. For example, APK "com.a" at
     * version 5 gives "com.a_5.apk", and with patch 2 it gives "com.a_5_2.apk". WALLPAPER adds
     * ".img" and APKDIFF ".apkdiff". A null type throws in the switch.
     */
    public static String getSaveFileName(SimpleDownloadInfo.DownloadType type, String name, int versionCode, int patchVersion) {
        switch (type) {
            case APK:
                name = patchVersion > 0 ? name + "_" + versionCode + "_" + patchVersion + ".apk" : name + "_" + versionCode + ".apk";
                break;
            case WALLPAPER:
                name = name + ".img";
                break;
            case APKDIFF:
                name = name + ".apkdiff";
                break;
        }
        return name;
    }

    public long getFlags() {
        return flags;
    }

    public void setFlags(long flags) {
        this.flags = flags;
    }

    // bit 0x100 set means hidden
    public boolean isVisible() {
        return (getFlags() & 0x100L) == 0;
    }

    public void setVisible(boolean visible) {
        if (visible) {
            setFlags(getFlags() & ~0x100L);
        } else {
            setFlags(getFlags() | 0x100L);
        }
    }

    // bits 12-13 hold the priority
    public DownloadTask.PRIORITY getPriority() {
        // Shift the two priority bits down and mask them: flags 0x2100 gives 2, so NORMAL, and 3
        // gives LOW.
        long priority = 3L & (getFlags() >> 12);
        return priority == 0 ? DownloadTask.PRIORITY.URGENT : priority == 1 ? DownloadTask.PRIORITY.HIGH
                : priority == 2 ? DownloadTask.PRIORITY.NORMAL : DownloadTask.PRIORITY.LOW;
    }

    public void setPriority(DownloadTask.PRIORITY p) {
        // A null p matches none of the tests and gets 3, LOW.
        long bits = (p == DownloadTask.PRIORITY.URGENT ? 0 : p == DownloadTask.PRIORITY.HIGH ? 1
                : p == DownloadTask.PRIORITY.NORMAL ? 2 : 3);
        // 12288 is 0x3000, the priority mask. It is cleared first so the new bits are not ORed
        // onto old ones; otherwise HIGH (1) then NORMAL (2) would read back as 3, LOW.
        setFlags(getFlags() & ~12288L);
        setFlags(getFlags() | (bits << 12));
    }

    public void setNoRetry(boolean noRetry) {
        // true clears bit 0x200 and false sets it.
        if (noRetry) {
            setFlags(getFlags() & ~0x200L);
        } else {
            setFlags(getFlags() | 0x200L);
        }
    }

    public void setMetered(boolean metered) {
        // As with setNoRetry, true clears bit 0x400 and false sets it.
        if (metered) {
            setFlags(getFlags() & ~0x400L);
        } else {
            setFlags(getFlags() | 0x400L);
        }
    }

    public boolean isRunning() {
        return (getFlags() & 0x800L) != 0;
    }

    public void setRunning(boolean running) {
        if (!running) {
            setFlags(getFlags() & ~0x800L);
        } else {
            setFlags(getFlags() | 0x800L);
        }

        // Each helper gets the opposite of running. Starting from 0, setRunning(true) gives 0xF00
        // with the priority bits unchanged. setRunning(false) clears 0x100 through 0x800 and sets
        // the priority to URGENT, the zero bits.
        setNoRetry(!running);
        setVisible(!running);
        setMetered(!running);
        if (!running) {
            setPriority(DownloadTask.PRIORITY.URGENT);
        }
    }

    @Deprecated
    public static String getSaveDir(SimpleDownloadInfo.DownloadType type) {
        String saveDir;
        // Only APK gets the APK directory; WALLPAPER and APKDIFF use the cache directory.
        switch (type) {
            case APK:
                saveDir = FileUtil.getAPKDir();
                break;
            default:
                saveDir = FileUtil.getCacheDir();
                break;
        }
        return saveDir;
    }

    public static String getDynamicApkDir() {
        return FileUtil.getDynamicAPKDir();
    }

    @Deprecated
    public static String getFileName(SimpleDownloadInfo info) {
        // Returns the full path from getFilePath, not just a name, built from the info's type,
        // package, version and patch.
        return getFilePath(info.downloadType, info.packageName, info.versionCode, info.patchVersion);
    }

    @Deprecated
    public static String getFilePath(SimpleDownloadInfo.DownloadType type, String name, int versionCode, int patchVersion) {
        return getSaveDir(type) + File.separator + getSaveFileName(type, name, versionCode, patchVersion);
    }

    @Deprecated
    public static String getApkPath(SimpleDownloadInfo info) {
        // Package "com.a" at version 5 gives "<APK dir>/com.a_5_2.apk", and with patch 3 it gives
        // "com.a_5_3_2.apk"; both branches add the extra "_2".
        return info.patchVersion <= 0 ?
                getSaveDir(info.downloadType) + File.separator + info.packageName + "_" + info.versionCode + "_2.apk" :
                getSaveDir(info.downloadType) + File.separator + info.packageName + "_" + info.versionCode + "_" + info.patchVersion
                        + "_2.apk";
    }

    private static String buildApkName(SimpleDownloadInfo info) {
        // Same name scheme as getApkPath but without a directory; getDynamicApkPath joins it to
        // the dynamic APK directory.
        return info.patchVersion <= 0 ? info.packageName + "_" + info.versionCode + "_2.apk" : info.packageName + "_" + info.versionCode
                + "_" + info.patchVersion + "_2.apk";
    }

    public String getDynamicApkPath() {
        return FileUtil.getDynamicAPKDir() + File.separator + buildApkName(this);
    }

    public String getAppFilePath() {
        // Only the finished states SUCC, INSTALLING and INSTALLED give a path; any other state
        // returns null.
        if (state == SimpleDownloadInfo.DownloadState.SUCC || state == SimpleDownloadInfo.DownloadState.INSTALLED
                || state == SimpleDownloadInfo.DownloadState.INSTALLING) {
            // installMode 1 reads cachedApkPath, which getTargetPath fills in; other modes use
            // fileName.
            if (installMode == 1) {
                return cachedApkPath;
            } else {
                return fileName;
            }
        } else {
            return null;
        }
    }

    public String resolveFileName() {
        // fileName is copied from progress only while it is empty, so once set it is kept. With
        // progress null, the empty value is returned.
        if (TextUtils.isEmpty(getFileName()) && progress != null) {
            setFileName(progress.getFilePath());
        }
        return getFileName();
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getBestFilePath() {
        // Falls back to resolveFileName when the state is not finished or the chosen path is
        // empty.
        String path = getAppFilePath();
        if (TextUtils.isEmpty(path)) {
            path = resolveFileName();
        }
        return path;
    }

    public String getTargetPath() {
        String targetPath = "";
        if (installMode == 1) {
            // Fills cachedApkPath once from getApkPath and keeps it on the object, so later calls
            // reuse it even if the package or version changes.
            if (TextUtils.isEmpty(cachedApkPath)) {
                cachedApkPath = getApkPath(this);
            }
            targetPath = cachedApkPath;
        } else {
            // Other modes take the progress path, or "" when progress is null.
            targetPath = progress == null ? "" : progress.filePath;
        }
        return targetPath;
    }

    public boolean isFileDownloaded() {
        String apkpath = getTargetPath();
        // An empty target path counts as not downloaded, without touching the file system.
        if (!TextUtils.isEmpty(apkpath)) {
            return new File(apkpath).exists();
        }
        return false;
    }

    public static DownloadInfo fromAppModel(final SimpleAppModel model, final StatInfo statInfo) {
        DownloadInfo dinfo = new DownloadInfo();
        dinfo.downloadType = SimpleDownloadInfo.DownloadType.APK;
        dinfo.title = model.getDownloadTag();
        if (TextUtils.isEmpty(dinfo.title))
            dinfo.title = model.packageName;
        // An installed package is marked allocated. It gets mode 3 with installMode 1 when the
        // model is an update, else mode 1 with installMode 0. A package that is not installed has
        // its status cleared and gets mode 2, with installMode left at its default of 0.
        if (InstalledAppChecker.getInstance().isInstalled(model.packageName)) {
            dinfo.markAllocated();
            if (model.isUpdate()) {
                dinfo.mode = 3;
                dinfo.installMode = 1;
            } else {
                dinfo.installMode = 0;
                dinfo.mode = 1;
            }
        } else {
            dinfo.resetStatus();
            dinfo.mode = 2;
        }
        dinfo.appId = model.appId;
        dinfo.appVersionId = model.appVersionId;
        dinfo.packageName = model.packageName;
        dinfo.appName = model.appName;
        dinfo.appSignature = model.appSignature;
        dinfo.totalSize = model.totalSize;
        dinfo.ratio = model.ratio;
        dinfo.apkName = model.apkName;
        dinfo.versionCode = model.versionCode;
        // When the model's backup list fails the listStringNotNull check, the single downloadUrl
        // is added instead.
        if (TextUtil.listStringNotNull(model.backupUrls)) {
            dinfo.backupUrls.addAll(model.backupUrls);
        } else {
            dinfo.backupUrls.add(model.downloadUrl);
        }
        dinfo.baseSize = model.baseSize;
        dinfo.description = model.description;
        dinfo.iconUrl = model.iconUrl;
        dinfo.hash = model.hash;
        dinfo.updateTime = model.updateTime;

        // Mirrors follow the same rule, falling back to the single mirrorUrl.
        if (TextUtil.listStringNotNull(model.mirrorUrls)) {
            dinfo.mirrorUrls.addAll(model.mirrorUrls);
        } else {
            dinfo.mirrorUrls.add(model.mirrorUrl);
        }

        dinfo.ticket = model.ticket;
        dinfo.signature = model.signature;
        // Flags must be set before progress.priority is read from them further down.
        dinfo.setFlags(model.flags);

        // Without a statInfo the default StatInfo is kept. Only five fields are copied here, fewer
        // than updateStat copies.
        if (statInfo != null) {
            dinfo.statInfo.sourceScene = statInfo.sourceScene;
            dinfo.statInfo.slotId = statInfo.slotId;
            dinfo.statInfo.recommendId = statInfo.recommendId;
            dinfo.statInfo.scene = statInfo.scene;
            dinfo.statInfo.extraData = statInfo.extraData;
        }

        dinfo.pkgSign = model.pkgSign;
        dinfo.minSdk = model.minSdk;
        dinfo.abi = model.abi;
        dinfo.minRom = model.minRom;
        dinfo.remark = model.remark;
        dinfo.unzipSize = model.unzipSize;

        dinfo.deltaVersion = model.deltaVersion;
        dinfo.deltaMd5 = model.deltaMd5;
        dinfo.offset = model.offset;
        dinfo.progress.priority = dinfo.getPriority();
        // The threshold is 1, 2 or 3, a percent that needsDownloadAction compares against
        // progress.
        dinfo.progress.threshold = randomThreshold(dinfo);
        dinfo.channelId = model.channelId;
        dinfo.patchVersion = model.patchVersion;
        dinfo.kind = model.kind;
        return dinfo;
    }

    public static int randomThreshold(final DownloadInfo dinfo) {
        Random rnd = new Random();
        // nextInt(3) gives 0 to 2, so a non-null info gets 1 to 3, and null gets 0.
        return dinfo != null ? rnd.nextInt(3) + 1 : 0;
    }

    public DownloadInfo cloneInfo() {
        DownloadInfo clone = null;
        try {
            // Object.clone is shallow: the lists, statInfo and appModel stay shared with the
            // source, and only progress is replaced by its own copy.
            clone = (DownloadInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            System.out.println(e.toString());
        }
        if (progress != null) {
            clone.progress = progress.copy();
        }
        return clone;
    }

    public float getScaledSize() {
        // Twice baseSize as a float; for example, 1000 gives 2000.0.
        return baseSize * 2.0f;
    }

    public long getFileSize() {
        // Through getTotalSize: the known progress length, else ticket for installMode 1, else
        // baseSize.
        return getTotalSize(this);
    }

    /**
     * A later queueTime sorts first. Equal queue times give 0; null or a non-DownloadInfo gives 1.
     */
    @Override
    public int compareTo(Object another) {
        if ((another == null) || !(another instanceof DownloadInfo)) {
            return 1;
        }

        DownloadInfo other = (DownloadInfo) another;
        // With this at 200 and other at 100, diff is 100, so -1 puts this first.
        long diff = this.queueTime - other.queueTime;

        if (diff > 0) {
            return -1;
        }

        return diff < 0 ? 1 : 0;
    }

    public void restoreFromBundle(Bundle data) {
        if (data == null) {
            return;
        }
        callerPkg = data.getString(DownloadBundleKeys.CALLER_PKG);
        pageTag = data.getString(DownloadBundleKeys.PAGE_TAG);
        sceneTag = data.getString(DownloadBundleKeys.SCENE_TAG);
        sourceUrl = data.getString(DownloadBundleKeys.SOURCE_URL);
        chainId = data.getString(DownloadBundleKeys.CHAIN_ID);
        traceId = data.getString(DownloadBundleKeys.TRACE_ID);
        trackId = data.getString(DownloadBundleKeys.TRACK_ID);
    }

    public void updateStat(int interval, StatInfo info) {
        // interval is set even when info is null; the stat fields are copied only from a non-null
        // info.
        this.interval = interval;
        if (info != null) {
            this.statInfo.sourceScene = info.sourceScene;
            this.statInfo.slotId = info.slotId;
            this.statInfo.recommendId = info.recommendId;
            this.statInfo.scene = info.scene;
            this.statInfo.extraData = info.extraData;
            this.statInfo.callerVia = info.callerVia;
            this.statInfo.callerUin = info.callerUin;
            this.statInfo.callerVersion = info.callerVersion;
            this.statInfo.callerPackage = info.callerPackage;
            this.statInfo.searchId = info.searchId;
            this.statInfo.contentId = info.contentId;
            this.statInfo.pushId = info.pushId;
            this.statInfo.reportContext = info.reportContext;
            this.statInfo.sourceModelType = info.sourceModelType;
            this.statInfo.actionFlag = info.actionFlag;
        }
    }

    public boolean hasCachedFile() {
        // Checks the fileName path, filling it from progress first if empty, so calling this can
        // change fileName.
        String apkpath = resolveFileName();
        if (!TextUtils.isEmpty(apkpath)) {
            return new File(apkpath).exists();
        }
        return false;
    }

    public boolean hasAnyFile() {
        // isFileDownloaded runs first and may fill cachedApkPath; hasCachedFile runs only if that
        // file is missing.
        return isFileDownloaded() || hasCachedFile();
    }

    public boolean isChannelChanged(final SimpleAppModel model) {
        if (model != null) {
            XLog.v("DownloadInfo", "channelId" + model.channelId + ", channelId:" + channelId);

            // Channels are compared only when no file exists; a file on disk always reports no
            // change. Two nulls count as equal and one null as changed; for example, model "a"
            // against a null channelId gives true.
            if (!hasAnyFile()) {
                return (model.channelId != null && !model.channelId.equals(channelId))
                        || (channelId != null && !channelId.equals(model.channelId));
            }
        }
        return false;
    }

    public void markAllocated() {
        status |= 1;
    }

    public void markResumable() {
        markAllocated();
        // Sets both status bits, so isReady becomes true, and also sets flag 0x200 through
        // setNoRetry(false).
        status |= 1 << 1;
        setNoRetry(false);
    }

    public void resetStatus() {
        status = 0;
    }

    public void clearRetry() {
        // Clears only bit 1, so the task stays allocated but isReady turns false.
        status &= ~(1 << 1);
    }

    public boolean isAllocated() {
        return (status & (1 << 0)) != 0;
    }

    public boolean isReady() {
        // Status 3 is ready. Status 2 is not, because bit 0 is missing, a value setStatus can
        // produce.
        return isAllocated() && (status & (1 << 1)) != 0;
    }

    public void setStatus(int status) {
        // Replaces the whole word, both bits at once.
        this.status = status;
    }

    public int getStatus() {
        return this.status;
    }

    public SimpleAppModel getAppModel() {
        return appModel;
    }

    public void setAppModel(SimpleAppModel appModel) {
        this.appModel = appModel;
    }
}
