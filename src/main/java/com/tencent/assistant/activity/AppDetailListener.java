/*
 * Receives the results of several asynchronous loads for the app detail screen and forwards each
 * one to the owning AppDetailActivity. The app detail result first cancels any download task that
 * belongs to the same app but to a different apk. Item and app lists are shown only when their
 * sequence number matches the one the activity last stored. Tag info is applied directly to the
 * detail view's tag view.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.Global;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.AppDetailModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.AppDetailCallback;
import com.tencent.assistant.module.callback.AuthorAppsListener;
import com.tencent.assistant.module.callback.ItemListCallback;
import com.tencent.assistant.protocol.jce.GetAppTagInfoListResponse;
import com.tencent.assistant.utils.XLog;
import qd.tencent.assistant.callback.AppListCallback;
import qd.tencent.assistant.callback.TagInfoListCallback;

import java.util.ArrayList;
import java.util.List;

class AppDetailListener implements AppDetailCallback, AuthorAppsListener, ItemListCallback, TagInfoListCallback, AppListCallback {
    final AppDetailActivity activity;

    AppDetailListener(AppDetailActivity appdetailactivity) {
        this.activity = appdetailactivity;
    }

    @Override
    public void onAppDetailLoaded(int seq, int errCode, AppDetailModel model)
    {
        // The log is written only in dev builds. Bits 12 and 11 of the flag are printed as 0 or 1;
        // for example, flag 0x1800 prints 1 for both.
        if (Global.isDevBuild() && model != null) {
            SimpleAppModel appSimpleModel = model.getSimpleAppModel();
            XLog.v("AppDetailActivity", "appName:" + appSimpleModel.appName + ", appId:" + appSimpleModel.appId + ", apkId:"
                    + appSimpleModel.apkId + ", pkg:" + appSimpleModel.packageName + ",url" + appSimpleModel.downloadUrl + "mFlag 12th:"
                    + ((appSimpleModel.flag >> 12) & 1) + ", 11th:" + ((appSimpleModel.flag >> 11) & 1));
        }

        // an existing task for another apk of this app is cancelled
        if (model != null) {
            SimpleAppModel appSimpleModel = model.getSimpleAppModel();
            DownloadInfo downloadInfo = DownloadProxy.getInstance().getTaskForApp(appSimpleModel);
            // A task is kept when its appVersionId equals the loaded apkId, and nothing is
            // cancelled when the app has no task.
            if (downloadInfo != null && downloadInfo.appVersionId != appSimpleModel.apkId) {
                DownloadProxy.getInstance().cancelDownload(appSimpleModel.getDownloadTag(), true);
            }
        }

        // This runs for a null model too, after any cancel, so the activity gets every result
        // along with its error code.
        this.activity.handleAppDetail(seq, errCode, model);
    }

    @Override
    public void onAuthorAppsLoaded(int seq, int errCode, boolean isFirstPage, List list, boolean hasNext,
            byte[] pageContext) {
        this.activity.handleAuthorApps(seq, errCode, isFirstPage, list, hasNext, pageContext);
    }

    @Override
    public void onAppList(int seq, int errCode, ArrayList list) {
        // App list results take the same path as item lists, including the sequence check.
        onItemsLoaded(seq, errCode, list);
    }

    @Override
    public void onItemsLoaded(int seq, int errCode, ArrayList list)
    {
        // Stale results are dropped: only the sequence stored in itemListSeq is shown, so seq 4 is
        // ignored once itemListSeq is 5.
        if (activity.itemListSeq == seq)
            this.activity.showItemList(errCode, list);
    }

	@Override
	public void onAppTagInfoList(int seq, int errCode, GetAppTagInfoListResponse response) {
	       // Tags change only on success with a response; on an error the tag view keeps its
	       // current list.
	       if(errCode ==0 && null !=response){
	            activity.detailView.getTagView().setTagList(response.appTagInfoList,activity.appModel.appId,activity.appModel.packageName);
	        }
	}
}
