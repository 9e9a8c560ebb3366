/*
 * Static filters that narrow a list of candidate apps using current download tasks, local APKs,
 * free storage and the ignored-update set. None keeps state of its own; each reads the shared
 * singletons at call time. The element types let them chain: excludeIgnoredUpdates turns
 * AppUpdateInfo items into SimpleAppModel, excludeRunningTasks and filterByStorage take and return
 * SimpleAppModel, and getCompletedDownloads maps models to their DownloadInfo. excludeRunningTasks
 * and filterByStorage return null or empty input unchanged, while the other two return null for
 * it.
 */
package qd.tencent.assistant.module;

import android.text.TextUtils;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppStateCalculator;
import com.tencent.assistant.module.check.InstalledAppChecker;
import com.tencent.assistant.module.update.UpdateIgnoreKey;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.utils.ApkStorageSelectorUtil;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import tencent.assistant.shortcut.AnalyticsHelper;

/**
 * 应用列表过滤器
 */
public class AppListFilter {

    /**
     * 按照存储空间处理，只保留本地没有APK且存储空间足够的应用
     */
    public static List filterByStorage(List models) {
        // Null or empty input skips all work and is returned as is. Any exception inside drops the
        // whole list by returning null.
        if (models != null && !models.isEmpty()) {
            try {
                // 计算排队中的下载所需的空间
                long queuingDownloadSpace = 0;
                List<DownloadInfo> allDownloads = DownloadProxy
                        .getInstance().getAllTasks();
                if (allDownloads != null) {
                    for (DownloadInfo di : allDownloads) {
                        if (di != null && di.state == SimpleDownloadInfo.DownloadState.QUEUING) {
                            // 做已经排队的应用，存储的可用空间应该号下载的文件大小的两倍，并且添加到预留空间上去
                            queuingDownloadSpace += di.baseSize * 2.0F;
                        }
                    }
                }
                List result = new ArrayList();
                // Example: a capacity of 1000 MB with one queued 100 MB task leaves 800 MB
                // available.
                long availableSpace = ApkStorageSelectorUtil
                        .qdGetApkStorageCapacity() - queuingDownloadSpace;
                int length = models.size();
                SimpleAppModel model;
                for (int i = 0; i < length; ++i) {
                    model = (SimpleAppModel) models.get(i);
                    // A model is kept only if no local APK path exists for its package,
                    // versionCode and subVersion. Models that already have a local APK, and null
                    // entries, are dropped rather than passed through.
                    if (model != null
                            && TextUtils.isEmpty(LocalApkManager.getInstance().getLocalApkPath(
                                    model.packageName, model.versionCode, model.subVersion))) {
                        // 该应用本地没安装，从存储空间过滤
                        long neededSpace = (long) (model.fileSize * 2.0F);
                        // 该处保留一个阈值（80M）来判断是否可以添加到result中
                        if (availableSpace - neededSpace > 80 * 1024 * 1024) {
                            availableSpace -= neededSpace;
                            result.add(model);
                        }
                    }
                }
                return result;
            } catch (Exception err) {
                // 如果本函数出错，则过滤所有的应用
                AnalyticsHelper
                        .reportCaughtException(err, err.getMessage());
                models = null;
            }
        }

        return models;
    }

    /**
     * 获取下载成功的APK
     */
    public static List getCompletedDownloads(List models) {
        // Returns DownloadInfo objects, not models: only tasks in SUCC state whose isReady() is
        // true. Models with no task are skipped, and null or empty input yields null.
        if (models != null && !models.isEmpty()) {
            List result = new ArrayList();
            DownloadInfo di = null;
            for (Object item : models) {
                // Every item must be a SimpleAppModel, or this cast throws.
                di = DownloadProxy.getInstance().getTaskForApp((SimpleAppModel) item);
                if (di != null && di.state == SimpleDownloadInfo.DownloadState.SUCC && di.isReady()) { // 该应用已经下载成功
                    result.add(di);
                }
            }
            models = result;
        } else {
            models = null;
        }
        return models;
    }

    /**
     * 排除已有下载任务的应用
     */
    public static List excludeRunningTasks(List models) {
        if (models != null && !models.isEmpty()) {
            List result = new ArrayList();
            DownloadInfo di;
            for (Object item : models) {
                di = DownloadProxy
                        .getInstance().getTaskForApp((SimpleAppModel) item);
                // An existing task in any state excludes the model; only apps with no task at all
                // pass.
                if (di == null) {
                    result.add((SimpleAppModel) item);
                } else {
                    XLog.i("AutoUpdateApp",
                            "Exist task : " + ((SimpleAppModel) item).packageName);
                }
            }
            models = result;
        }
        return models;
    }

    /**
     * 排除被忽略的更新
     */
    public static List excludeIgnoredUpdates(final List models) {
        if (models != null && !models.isEmpty()) {
            final List result = new ArrayList();
            // One key object is reused for every lookup, and set overwrites it before each
            // contains; it is never stored in the set or in the result.
            final UpdateIgnoreKey key = new UpdateIgnoreKey();
            final Set ignored = InstalledAppChecker.getInstance()
                    .getIgnoredKeys();
            // Items must be AppUpdateInfo. The result holds SimpleAppModel objects built from the
            // package name alone by AppStateCalculator.toAppModel.
            for (final AppUpdateInfo info : (List<AppUpdateInfo>) models) {
                key.set(info.packageName, info.versionCode, info.subVersion);
                if (!ignored.contains(key)) {
                    result.add(AppStateCalculator.toAppModel(info.packageName));
                } else {
                    XLog.i("AutoUpdateApp", "Ignore : " + info.packageName);
                }
            }
            return result;
        }
        return null;
    }
}
