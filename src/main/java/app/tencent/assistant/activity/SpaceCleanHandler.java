/*
 * Runs the space-clean screen's steps on the activity's fields: loading APKs, applying scan
 * results to the APK checkbox, select-all and clear, and fetching the manager app's details with
 * their failure and success outcomes. Messages 657 and 662 are the two places where the screen may
 * finish with result 102 through isAllDone.
 */
package app.tencent.assistant.activity;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.MemoryUtils;
import app.tencent.assistant.manager.SpaceCleanManager;

class SpaceCleanHandler extends Handler{
	final SpaceCleanActivity activity;
	
	SpaceCleanHandler(SpaceCleanActivity spaceCleanActivity) {
		this.activity = spaceCleanActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
        case 656: {
            // 查询安装包
            activity.localResManager.loadLocalApks();
            break;
        }
        // The checkbox has four states. It is hidden with no APKs and unchecked when nothing is
        // selected. A partial selection is checked with the partial icon, e.g. 10 MB selected of
        // 40 MB, and a full selection is plainly checked.
        case 657: {
            activity.apkScanDone = true;
            activity.updateApkTips();
            activity.hideView(activity.progressBarApk);
            activity.showView(activity.apkSelectText);
            if (SpaceCleanManager.getInstance().getTotalSize() == 0) {
                // 未找到安装包
                activity.apkSelectText.setSelected(false);
                activity.hideView(activity.apkSelectText);
            } else if (SpaceCleanManager.getInstance().getSelectedSize() == 0) {
                // 未选中
                activity.apkSelectText.setSelected(false);
            } else if (SpaceCleanManager.getInstance().getSelectedSize() != SpaceCleanManager.getInstance().getTotalSize()) {
                // 部分选中
                Drawable checkBoxDrawable = activity.getResources().getDrawable(R.drawable.icon_checkbox_g_1);
                checkBoxDrawable.setBounds(0, 0, checkBoxDrawable.getMinimumWidth(),
                        checkBoxDrawable.getMinimumHeight());
                activity.apkSelectText.setSelected(true);
                activity.apkSelectText.setCompoundDrawables(null, null,
                        checkBoxDrawable, null);
            } else {
                // 全选
                activity.apkSelectText.setSelected(true);
            }
            // Tips and footer are refreshed after the checkbox state is set, since both read
            // apkSelectText.
            activity.updateRubbishTips();
            activity.updateFooterState();
            // Finishes only if the manager's details have already failed; otherwise 662 repeats
            // this check later.
            if (activity.isAllDone()) {
                activity.finishWithResult(102);
            }
            break;
        }
        case 658: {
            // 全选
            SpaceCleanManager.getInstance().selectAllApks();
            activity.updateApkTips();
            activity.updateRubbishTips();
            activity.updateFooterState();
            break;
        }
        case 659: {
            // 全不选
            SpaceCleanManager.getInstance().clearSelection();
            activity.updateApkTips();
            activity.updateRubbishTips();
            activity.updateFooterState();
            break;
        }
        case 661: {
            //显示安装手机管家状态
            activity.showNoManagerState();
            // A fresh model with the manager package and channel is requested. The result returns
            // to SpaceCleanActivity.onGetAppInfoSuccess or onGetAppInfoFail, which send 663 or
            // 662.
            activity.appModel = new SimpleAppModel();
            activity.appModel.packageName = "com.tencent.qqpimsecure";
            activity.appModel.channelId = "000116083137393932323900";
            activity.cleanModel.requestAppSimpleDetail(activity.appModel);
            break;
        }
        case 662: {
            // 获取安装应用信息失败
            if (activity.context != null) {
                if (activity.appStateButton != null) {
                    activity.appStateButton.setStateText(activity.context.getString(R.string.please_connect_netwoark_and_install));
                    activity.showView(activity.appStateButton);
                }
                activity.appInfoFailed = true;
                activity.updateFooterState();
                if (activity.isAllDone()) {
                    activity.finishWithResult(102);
                }
            }
            break;
        }
        case 663: {
            if (activity.appStateButton != null && activity.appModel != null) {
                activity.appStateButton.setAppModel(activity.appModel);
                DownloadInfo curDownloadInfo = DownloadProxy.getInstance().getTaskForApp(activity.appModel);
                // A task already downloading keeps the button's own state text. Any other state
                // shows a green download label with the manager's file size.
                boolean isDownloading = (curDownloadInfo != null && curDownloadInfo.state == DownloadState.DOWNLOADING);
                if (!isDownloading) {
                    // 手机管家大小
                    activity.appStateButton.setStateText(activity.getString(R.string.start_download_mobild_manager,
                            MemoryUtils.formatSizeM(activity.appModel.fileSize)));
                    activity.appStateButton.setStateBackground(R.drawable.btn_green_selector);
                    activity.appStateButton.setStateTextColor(activity.getResources().getColor(R.color.white));
                    activity.appStateButton.setStateAutoRefresh(false);
                }
                activity.showView(activity.appStateButton);
                // The click listener is given this handler, not the activity.
                activity.appStateButton.setOnClickListener(new ApkDownloadClickListener(this));
            }
            break;
        }
		}
	}
}
