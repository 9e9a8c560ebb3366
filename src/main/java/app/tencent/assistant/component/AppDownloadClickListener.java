/*
 * Click handler for an app's download button inside a TwoAppView. On each tap it finds or builds
 * the app's download task and tags the task with statistics taken from the cache model and the
 * view. It then acts on the app's current state: it starts, pauses, installs or launches the app,
 * or shows a toast. Reporting draws on the same state, since the action id comes from it, and each
 * report carries the app id together with the slot and recommend id given at construction.
 */
package app.tencent.assistant.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.CacheModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppStateCalculator;
import com.tencent.assistant.report.ReportManager;

import java.util.HashMap;
import java.util.Map;

class AppDownloadClickListener extends OnTMAParamClickListener {
    final TwoAppView twoAppView;
    final SimpleAppModel appModel;
    final CacheModel cacheModel;
    /**
     * Joined onto the stat extra string and also stored on the stat info.
     */
    final long extraId;
    final String slotId;

    AppDownloadClickListener(TwoAppView twoAppView, SimpleAppModel appModel, CacheModel cacheModel, long extraId, String slotId) {
        this.twoAppView = twoAppView;
        this.appModel = appModel;
        this.cacheModel = cacheModel;
        this.extraId = extraId;
        this.slotId = slotId;
    }

    @Override
    public void onTMAClick(View view) {
        // A null model makes the tap a no-op, but cacheModel is read without a check and must be
        // non-null here.
        if (this.appModel != null) {
            // Looks up any existing task for this app, so a repeat tap acts on the same download
            // instead of creating a new one.
            DownloadInfo downloadInfo = DownloadProxy.getInstance().getTaskForApp(this.appModel);
            // The page id falls back to 0 when the view is not hosted in a BaseActivity.
            BaseActivity baseActivity = this.twoAppView.getContext() instanceof BaseActivity ? (BaseActivity) this.twoAppView.context : null;
            // The stat extra joins the cache model's extra and extraId with a bar; for example,
            // extra "abc" and extraId 7 give "abc|7".
            StatInfo statInfo = new StatInfo(this.appModel.apkId, baseActivity != null ? baseActivity.getActivityPageId() : 0, this.cacheModel.getSourceScene(), this.cacheModel.getStatExtra() + "|" + this.extraId, this.cacheModel.getSourceSlot());
            statInfo.slotId = this.slotId;
            statInfo.recommendId = this.appModel.recommendId;
            statInfo.extraId = this.extraId;
            // A task whose channel no longer matches the model is cancelled and rebuilt
            if (downloadInfo != null && downloadInfo.isChannelChanged(this.appModel)) {
                DownloadProxy.getInstance().cancelDownload(downloadInfo.title, true);
                downloadInfo = null;
            }
            // Reached both when no task existed and when a stale-channel task was just cancelled,
            // so any new task carries this click's stat info.
            if (downloadInfo == null) {
                downloadInfo = DownloadInfo.fromAppModel(this.appModel, statInfo);
            }
            // Existing tasks also get the current page tag and stats, so the action below is
            // attributed to this click.
            downloadInfo.updateStat(this.twoAppView.pageTag, statInfo);
            // The state is recomputed from the model at click time rather than read from the task.
            // DOWNLOAD, UPDATE, ILLEGAL and FAIL all lead to the same start call.
            switch (AppStateCalculator.getAppState(this.appModel)) {
                case DOWNLOAD:
                case UPDATE:
                    DownloadMiddleResolver.startDownloadIfNeeded(downloadInfo);
                    return;
                case PAUSED:
                    DownloadMiddleResolver.clearAutoUpdateFlag(downloadInfo);
                    return;
                case DOWNLOADING:
                case QUEUING:
                    // Pausing goes by task title, the same key used for cancelling above.
                    DownloadMiddleResolver.pauseOrRemoveDownload(downloadInfo.title);
                    return;
                case DOWNLOADED:
                    DownloadMiddleResolver.installApkTask(downloadInfo);
                    return;
                case INSTALLED:
                    DownloadMiddleResolver.launchAppFromTask(downloadInfo);
                    return;
                case ILLEGAL:
                case FAIL:
                    DownloadMiddleResolver.startDownloadIfNeeded(downloadInfo);
                    return;
                case SDKUNSUPORT:
                    // A short toast is shown for states that start no action.
                    Toast.makeText(this.twoAppView.context, R.string.unsupported, Toast.LENGTH_SHORT).show();
                    return;
                case INSTALLING:
                    Toast.makeText(this.twoAppView.context, R.string.tips_slicent_install, Toast.LENGTH_SHORT).show();
                    return;
                case UNINSTALLING:
                    Toast.makeText(this.twoAppView.context, R.string.tips_slicent_uninstall, Toast.LENGTH_SHORT).show();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    protected void reportClick(View view) {
        Context context = view.getContext();
        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
            int activityPageId = baseActivity.getActivityPageId();
            int pageTag = this.twoAppView.pageTag;
            String slot = getSlotId();
            if (TextUtils.isEmpty(slot) && (view.getTag(R.id.tma_st_slot_tag) instanceof String)) {
                slot = (String) view.getTag(R.id.tma_st_slot_tag);
            }
            // Without a recommend id the plain report is sent with type 1; otherwise the
            // recommend-aware report is sent with type 2 and carries the id.
            if (getRecommendId() == null) {
                ReportManager.getInstance().report(pageTag, activityPageId, slot, getActionId(), (byte) 1, getExtraData());
            } else {
                ReportManager.getInstance().reportUserActionWithRecommendId(pageTag, activityPageId, slot, getActionId(), (byte) 2, getExtraData(), getRecommendId());
            }
        }
    }

    @Override
    public String getSlotId() {
        return this.slotId;
    }

    @Override
    public int getActionId() {
        // The action id follows the app's state at report time, so the same button reports
        // different actions as the app moves between states.
        return ReportManager.getInstance().getActionId(AppStateCalculator.getAppState(this.appModel));
    }

    @Override
    public Map getExtraData() {
        // Carries only the app id, as a decimal string.
        HashMap hashMap = new HashMap();
        hashMap.put("tma_st_appid", Long.toString(this.appModel.appId));
        return hashMap;
    }

    @Override
    public byte[] getRecommendId() {
        return this.appModel.recommendId;
    }
}
