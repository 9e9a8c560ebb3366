/*
 * Drives the download button of the space-clean screen. It finds or builds the DownloadInfo for
 * the activity's appModel, tags it with page statistics, then acts on the state from
 * AppStateCalculator. Depending on that state it starts, pauses or removes, installs or retries
 * the download, or shows a toast or a two-button dialog. With a null appModel the click does
 * nothing.
 */
package app.tencent.assistant.activity;

import android.view.View;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.ViewItem;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppStateCalculator;
import com.tencent.assistant.silentinstall.PackageServiceProxy;
import com.tencent.assistant.utils.ApkStorageSelectorUtil;
import com.tencent.assistant.utils.DialogUtils;

class ApkDownloadClickListener implements View.OnClickListener {
    final SpaceCleanHandler spaceCleanHandler;

    ApkDownloadClickListener(SpaceCleanHandler spaceCleanHandler) {
        this.spaceCleanHandler = spaceCleanHandler;
    }

    @Override
    public void onClick(View v) {
        if (this.spaceCleanHandler.activity.appModel != null) {
            DownloadInfo downloadInfo = DownloadProxy.getInstance().getTaskForApp(this.spaceCleanHandler.activity.appModel);
            StatInfo statInfo = new StatInfo();
            // The source is the previous page id, while updateStat below records the current page
            // id.
            statInfo.source = this.spaceCleanHandler.activity.getActivityPrePageId();
            // a task created for another channel is dropped and built again
            if (downloadInfo != null && downloadInfo.isChannelChanged(this.spaceCleanHandler.activity.appModel)) {
                DownloadProxy.getInstance().cancelDownload(downloadInfo.title, true);
                downloadInfo = null;
            }
            // This covers a task that getTaskForApp did not return as well as one dropped above
            // for a changed channel.
            if (downloadInfo == null) {
                downloadInfo = DownloadInfo.fromAppModel(this.spaceCleanHandler.activity.appModel, statInfo);
            }
            downloadInfo.updateStat(this.spaceCleanHandler.activity.getActivityPageId(), statInfo);
            // getAppState receives the task and two flags. Its result picks one branch, and every
            // branch returns.
            switch (AppStateCalculator.getAppState(downloadInfo, true, false)) {
                case DOWNLOAD:
                case UPDATE:
                    // New downloads and updates both first check that the scaled size fits in the
                    // APK storage directory. If it does not, only a long toast appears.
                    if (!ApkStorageSelectorUtil.isSpaceEnough(downloadInfo.getScaledSize(), ApkStorageSelectorUtil.getApkStorageDir())) {
                        Toast.makeText(AstApp.getInstance(), this.spaceCleanHandler.activity.getString(R.string.not_enough_space_clean_apk_first), Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        DownloadMiddleResolver.startDownloadIfNeeded(downloadInfo);
                        return;
                    }
                case DOWNLOADING:
                case QUEUING:
                    // A running or queued task is passed to pauseOrRemoveDownload by its title.
                    DownloadMiddleResolver.pauseOrRemoveDownload(downloadInfo.title);
                    return;
                case PAUSED:
                    // For a paused task this click only clears the auto-update flag.
                    DownloadMiddleResolver.clearAutoUpdateFlag(downloadInfo);
                    return;
                case DOWNLOADED:
                    // If the downloaded file is present, it is installed after baseSize is checked
                    // against free space. If the file is absent, the activity's dialog is shown
                    // instead, or nothing happens when buildDownloadDialog returns null.
                    if (downloadInfo.isFileDownloaded()) {
                        if (!PackageServiceProxy.hasEnoughSpace(downloadInfo.baseSize)) {
                            Toast.makeText(AstApp.getInstance(), this.spaceCleanHandler.activity.getString(R.string.not_enough_space_clean_apk_first), Toast.LENGTH_LONG).show();
                            return;
                        } else {
                            DownloadMiddleResolver.installApkTask(downloadInfo);
                            return;
                        }
                    }
                    ViewItem downloadDialog = this.spaceCleanHandler.activity.buildDownloadDialog(downloadInfo);
                    if (downloadDialog != null) {
                        DialogUtils.show2BtnDialog(downloadDialog);
                        return;
                    }
                    return;
                case ILLEGAL:
                case FAIL:
                    // ILLEGAL and FAIL both restart through startDownloadIfNeeded, without the
                    // space check that DOWNLOAD and UPDATE perform.
                    DownloadMiddleResolver.startDownloadIfNeeded(downloadInfo);
                    return;
                case INSTALLING:
                    // These toasts use the short length. The space toasts above use the long
                    // length.
                    Toast.makeText(this.spaceCleanHandler.activity.context, R.string.tips_slicent_install, Toast.LENGTH_SHORT).show();
                    return;
                case UNINSTALLING:
                    Toast.makeText(this.spaceCleanHandler.activity.context, R.string.tips_slicent_uninstall, Toast.LENGTH_SHORT).show();
                    return;
                default:
                    return;
            }
        }
    }
}
