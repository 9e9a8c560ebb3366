/*
 * Static helpers. The toSimpleAppModel overloads copy server records through model(), which sets
 * the common fields. getAppState picks the state from the app's download task via DownloadProxy
 * and falls back to installedState, which compares versionCodes from LocalApkManager. refreshInfo
 * prepares patch downloads, and updateAppStates pushes fresh states to AppStateListenerManager.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.AppStateListenerManager;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.protocol.jce.CardItem;
import com.tencent.assistant.protocol.jce.SimpleAppInfo;
import com.tencent.assistant.utils.CommonUtil;
import com.tencent.assistant.utils.TextUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns server app records into SimpleAppModels, and works out what the user can do with an app:
 * from its download task if there is one, otherwise from the installed package.
 */
public class AppStateCalculator {

    public static SimpleAppModel toSimpleAppModel(SimpleAppInfo info) {
        SimpleAppModel m = model(info.appId, info.apkId, info.packageName, info.appName, info.versionCode,
                info.versionName, info.iconUrl, info.downloadUrl, info.fileSize, info.signature, info.channelId);
        m.description = info.description;
        // Several fields are set in pairs from one source value: downloadTimes and downloadCount,
        // ticket and patchSize, minSdk and minSdkVersion; readers may use either one.
        m.downloadTimes = m.downloadCount = info.downloadCount;
        m.rating = info.rating;
        m.flag = info.flag;
        m.grayVersionCode = info.grayVersionCode;
        m.extraFlag = (int) info.extraFlag;
        m.extraData = info.extraData;
        // mirrorUrls takes the server's patch URL list, which refreshInfo later checks before it
        // looks for an installed APK.
        m.mirrorUrls = info.patchUrls;
        m.ticket = m.patchSize = info.patchSize;
        m.actionUrl = info.actionUrl;
        m.subVersion = info.subVersion;
        m.minSdkVersion = m.minSdk = info.minSdkVersion;
        return m;
    }

    public static SimpleAppModel toSimpleAppModel(AppSimpleDetail d) {
        // Only the common fields are set: minSdkVersion stays 0, so getAppState never reports
        // SDKUNSUPORT for such a model.
        return model(d.appId, d.apkId, d.packageName, d.appName, d.versionCode, d.versionName, d.iconUrl,
                d.downloadUrl, d.fileSize, d.signature, d.channelId);
    }

    public static SimpleAppModel toSimpleAppModel(CardItem card) {
        return toSimpleAppModel(card.appInfo);
    }

    /** The update last offered for the package, or a model holding just the package name. */
    public static SimpleAppModel toAppModel(String packageName) {
        AppUpdateInfo update = AppUpdateEngine.getInstance().getUpdateInfo(packageName);
        SimpleAppModel m = update == null ? new SimpleAppModel() : toSimpleAppModel(update.appInfo);
        // The package name is set even without update info; with update info, versionCode and
        // subVersion come from the update record, overriding the app info's values.
        m.packageName = packageName;
        if (update != null) {
            m.versionCode = update.versionCode;
            m.subVersion = update.subVersion;
        }
        return m;
    }

    private static SimpleAppModel model(long appId, long apkId, String pkg, String name, int versionCode,
            String versionName, String iconUrl, String downloadUrl, long fileSize, String signature, String channelId) {
        SimpleAppModel m = new SimpleAppModel();
        m.appId = appId;
        m.apkId = apkId;
        m.packageName = pkg;
        m.appName = name;
        m.versionCode = versionCode;
        m.versionName = versionName;
        m.iconUrl = iconUrl;
        m.downloadUrl = downloadUrl;
        // One size fills fileSize, size and baseSize, and one signature fills both signature and
        // appSignature.
        m.fileSize = m.size = m.baseSize = fileSize;
        m.signature = m.appSignature = signature;
        m.channelId = channelId;
        return m;
    }

    /** Never null: an empty list for null. */
    public static ArrayList<SimpleAppModel> toSimpleAppModels(List<SimpleAppInfo> infos) {
        ArrayList<SimpleAppModel> models = new ArrayList<SimpleAppModel>();
        if (infos != null) {
            for (SimpleAppInfo info : infos) {
                models.add(toSimpleAppModel(info));
            }
        }
        return models;
    }

    public static AppState getAppState(SimpleAppModel model) {
        // The SDK check comes before any task lookup: minSdkVersion 21 on SDK 19 gives SDKUNSUPORT
        // even with a download in progress.
        if (model.minSdkVersion > CommonUtil.getAndroidSDKVersion()) {
            return AppState.SDKUNSUPORT;
        }
        DownloadInfo task = DownloadProxy.getInstance().getTaskForApp(model);
        return task != null ? getAppState(task, true, true) : installedState(model.packageName, model.versionCode);
    }

    public static AppState getAppState(DownloadInfo info) {
        return getAppState(info, true, true);
    }

    /**
     * checkInstalled: decide from the installed package once the task says nothing more (else
     * from whether the package was installed when the task was made); checkFile: a finished
     * download counts only while its file exists.
     */
    public static AppState getAppState(DownloadInfo info, boolean checkInstalled, boolean checkFile) {
        switch (info.state) {
            case QUEUING:
                return AppState.QUEUING;
            case DOWNLOADING:
            // A finished transfer (COMPLETE) still reports DOWNLOADING; DOWNLOADED comes only from
            // SUCC.
            case COMPLETE:
                return AppState.DOWNLOADING;
            case PAUSED:
                return AppState.PAUSED;
            case FAIL:
                return AppState.FAIL;
            case ILLEGAL:
                return AppState.ILLEGAL;
            case INSTALLING:
                return AppState.INSTALLING;
            case SUCC:
                String path = info.getAppFilePath();
                // SUCC with its file deleted and checkFile true breaks out of the switch; the
                // installed package then decides if checkInstalled is true, otherwise isAllocated
                // does.
                if (!checkFile || (path != null && new File(path).exists())) {
                    return AppState.DOWNLOADED;
                }
                break;
            case INSTALLED:
                if (!checkInstalled) {
                    return AppState.INSTALLED;
                }
                // With checkInstalled true, an INSTALLED task is checked again: if the app was
                // uninstalled, installedState returns DOWNLOAD.
                break;
            default:
                break;
        }
        if (checkInstalled) {
            return installedState(info.packageName, info.versionCode);
        }
        // Reached only with checkInstalled false, for states the switch did not settle, such as
        // SUCC with a missing file.
        return info.isAllocated() ? AppState.UPDATE : AppState.DOWNLOAD;
    }

    private static AppState installedState(String packageName, int versionCode) {
        LocalApkInfo local = LocalApkManager.getInstance().getLocalApkInfo(packageName);
        // With a requested versionCode of 5: nothing installed gives DOWNLOAD, installed 4 gives
        // UPDATE, and installed 5 or 6 gives INSTALLED.
        return local == null ? AppState.DOWNLOAD : local.versionCode < versionCode ? AppState.UPDATE : AppState.INSTALLED;
    }

    /**
     * For a patch download (install mode 1) sets filePath to the installed APK the patch applies
     * to; without an installed APK or a patch URL it is cleared, so a full download is made.
     */
    public static DownloadInfo refreshInfo(DownloadInfo info) {
        // filePath is overwritten on every call and the same object is returned, so callers see
        // the change through any reference to it.
        LocalApkInfo local = info.installMode == 1 && TextUtil.listStringNotNull(info.mirrorUrls)
                ? LocalApkManager.getInstance().getLocalApkInfo(info.packageName) : null;
        info.filePath = local == null ? null : local.localFilePath;
        return info;
    }

    /** Works out the state of each app again and tells the state listeners of its package. */
    public static void updateAppStates(List<SimpleAppModel> models) {
        for (SimpleAppModel model : models) {
            // Each model triggers its own task lookup and one notifyState call; the list and its
            // models must not be null.
            AppStateListenerManager.getInstance().notifyState(model.packageName, getAppState(model));
        }
    }
}
