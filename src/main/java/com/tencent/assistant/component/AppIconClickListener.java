/*
 * Handles taps on an app icon by the app's current download state. A download record is fetched
 * from the download proxy or built from the view's app model and stats, and its stats are
 * refreshed before any branch. An active or queued download is paused or removed, a paused or
 * failed one has its auto-update flag cleared, and any other state opens the detail page or goes
 * to the view's own click callback. The other overrides feed click reporting from the same view:
 * slot, position, app id and a scene string.
 */
package com.tencent.assistant.component;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.module.AppStateCalculator;

import java.util.HashMap;
import java.util.Map;

class AppIconClickListener extends OnTMAParamClickListener {
    final AppIconView view;

    AppIconClickListener(AppIconView appiconview) {
        super();
        this.view = appiconview;
    }

    @Override
    public void onTMAClick(View v) {
        DownloadInfo downloadInfo = DownloadProxy.getInstance().getTaskForApp(view.appModel);
        if (downloadInfo == null) {
            downloadInfo = DownloadInfo.fromAppModel(view.appModel, view.statInfo);
        }

        // Stats are refreshed before the URL check, so an app with no download URL still gets its
        // record updated, but nothing else happens for it.
        downloadInfo.updateStat(view.statInfo.scene, view.statInfo);
        if (TextUtils.isEmpty(view.appModel.getDownloadUrl())) {
            return;
        }

        switch (AppStateCalculator.getAppState(view.appModel)) {
            case DOWNLOADING:
            case QUEUING:
                if (view.progressView != null) {
                    view.progressView.setVisibility(View.VISIBLE);
                }

                DownloadMiddleResolver.pauseOrRemoveDownload(downloadInfo.title);
                break;
            case PAUSED:
            case FAIL:
                if (view.progressView != null) {
                    view.progressView.setVisibility(View.VISIBLE);
                }

                DownloadMiddleResolver.clearAutoUpdateFlag(downloadInfo);
                break;
            // Any other state: with no callback set, the detail activity starts with the app model
            // and stats as extras and the method returns; a set callback takes the tap instead.
            default:
                if (view.clickCallback == null) {
                    Intent intent = new Intent(view.context, AppDetailActivity.class);
                    if (view.context instanceof BaseActivity) {
                        intent.putExtra("preActivityTagName", ((BaseActivity) view.context).getActivityPageId());
                    }
                    intent.putExtra("simpleModeInfo", view.appModel);
                    intent.putExtra("statInfo", view.statInfo);

                    view.context.startActivity(intent);
                    return;
                }

                view.clickCallback.onIconClick();
                break;
        }
    }

    @Override
    public String getSlotId() {
        // With no stat info the slot reported is "-1".
        return view.statInfo != null ? view.statInfo.slotId : "-1";
    }

    @Override
    public int getPosition() {
        return view.getPosition();
    }

    @Override
    public Map getExtraParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("tma_st_appid", Long.toString(view.appModel.appId));
        // Example: scene 2001, extraInfo "x", appId 5 and sourceScene 3 give "2001|x|5|3"; an
        // empty extraInfo leaves just "2001".
        String reportString = String.valueOf(view.statInfo.scene);
        if (!TextUtils.isEmpty(view.statInfo.extraInfo)) {
            reportString += "|" + view.statInfo.extraInfo + "|" + view.appModel.appId + "|" + view.statInfo.sourceScene;
        }
        map.put("tma_st_extradata", reportString);
        return map;
    }

    @Override
    public byte[] getExtraData() {
        return view.appModel.extraData;
    }

}
