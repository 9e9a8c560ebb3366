/*
 * Shows two apps side by side in one card row, each in a HandpickSoftListItem, and drives their
 * download buttons. bindItem takes a DualAppCardData and binds the primary app to column A and the
 * secondary app to column B, with click listeners that hold this view. It then refreshes both
 * progress buttons with a StatInfo built from statContext and statId. updateDownloadState turns a
 * button press into the download action that fits the app's current state. Both paths read
 * statContext, statId and container, which only the CardViewParams constructor sets.
 */
package qd.tencent.assistant.smartcard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.CacheModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppStateCalculator;
import com.tencent.assistant.utils.AniUtil;

import qd.tencent.assistant.smartcard.component.HandpickSoftListItem;
import qd.tencent.assistant.smartcard.data.CardBase;
import qd.tencent.assistant.smartcard.data.DualAppCardData;
import qd.tencent.assistant.smartcard.factory.CardViewParams;

public class QdTowColumnsAppsView extends BaseCardView
{
    private HandpickSoftListItem columnAItem;
    private HandpickSoftListItem columnBItem;

    /**
     * Page statistics source; its scene, slot id and status go into every StatInfo built here.
     */
    CacheModel statContext;
    /**
     * Stat id from CardViewParams; it stays 0 when the AttributeSet constructor is used.
     */
    long statId = 0;

    /**
     * Root searched for the icon to animate when a download starts.
     */
    private View container;

    /**
     * Layout-inflation constructor: it builds the columns but leaves statContext and container
     * null.
     */
    public QdTowColumnsAppsView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        initViews();
    }

    /**
     * appsCardData is not stored; the data to show arrives later through bindItem.
     */
    public QdTowColumnsAppsView(Context context, CardBase appsCardData, CardViewParams cardViewParams)
    {
        super(context, cardViewParams);
        initViews();
        statContext = cardViewParams.getModel();
        statId = cardViewParams.getStatId();
        container = cardViewParams.getView();
    }

    private void initViews()
    {
        // Inflating with this as the root attaches the layout to this view and returns this, so
        // the lookups below search the new children.
        View parentView = LayoutInflater.from(getContext()).inflate(
                R.layout.channel_tow_columns_apps_view, this);
        if (parentView != null)
        {
            columnAItem = (HandpickSoftListItem) parentView.findViewById(R.id.column_a);
            columnBItem = (HandpickSoftListItem) parentView.findViewById(R.id.column_b);
        }
    }

    @Override
    public void bindItem(int index, CardBase item)
    {
        if (item instanceof DualAppCardData)
        {
            DualAppCardData appsCardData = (DualAppCardData) item;
            SimpleAppModel app1 = appsCardData.getApp();
            SimpleAppModel app2 = appsCardData.getSecondaryApp();
            // Column A is bound even when app1 is null; bindColumn then does nothing and the
            // column keeps what it showed before.
            bindColumn(app1, index, columnAItem, 2001);

            if (app2 == null)
            {
                // INVISIBLE rather than GONE keeps column B's space in the layout.
                columnBItem.setVisibility(View.INVISIBLE);
            }
            else
            {
                bindColumn(app2, index + 1, columnBItem, 2001);
            }

            // 列表有两个进度按钮，需要完成一次更新这两个按钮
            if (app1 != null)
            {
                // Uses scene 2000, like the StatInfo in bindColumn, whereas the click listeners
                // were given scene 2001.
                StatInfo nStatInfo1 = new StatInfo(app1.apkId, 2000, statContext.getSourceScene(),
                        statContext.getSlotId(), statContext.getStatus(), app1.extraInfo);
                columnAItem.updateButton(app1, nStatInfo1, statId);
            }

            if (app2 != null)
            {
                StatInfo nStatInfo2 = new StatInfo(app2.apkId, 2000, statContext.getSourceScene(),
                        statContext.getSlotId(), statContext.getStatus(), app2.extraInfo);
                columnBItem.updateButton(app2, nStatInfo2, statId);
            }

        }
    }

    // 绑定数据
    private void bindColumn(SimpleAppModel appModel, int position, HandpickSoftListItem view, int scene)
    {
        // A null model is skipped, leaving the column's earlier data and listeners in place.
        if (appModel != null)
        {
            StatInfo nStatInfo1 = new StatInfo(appModel.apkId, 2000, statContext.getSourceScene(),
                    statContext.getSlotId(), statContext.getStatus(), appModel.extraInfo);

            // 绑定View
            view.setAppData(appModel, nStatInfo1, statId);

            // 绑定Listener
            view.setDownloadClickListener(new TowColumnsAppActionListener(this, appModel,
                    scene));
            
            view.setOnClickListener(new TowColumnsAppDetailListener(this, appModel, scene, statContext));
          
        }
    }

    /**
     * Performs the action for a press on an app's button. It reuses the app's existing download
     * task or, when there is none, builds one from the model. It refreshes the task's stat with
     * the scene and a slot id of the form slot|statId (slot 3 and statId 12 give "3|12"), then
     * switches on the state from AppStateCalculator. pageInfo must be non-null whenever app is.
     */
    final void updateDownloadState(SimpleAppModel app, int scene, CacheModel pageInfo)
    {
        if (app != null)
        {
            DownloadInfo info = DownloadProxy.getInstance().getTaskForApp(app);

            StatInfo statInfo = new StatInfo(app.apkId, scene, pageInfo.getSourceScene(),
                    pageInfo.getSlotId() + "|" + statId, pageInfo.getStatus());
            statInfo.extraInfo = app.extraInfo;
            statInfo.recommendData = app.recommendData;
            statInfo.statId = statId;

            // 非任务状态，需要对statinfo重新生成
            if (info == null)
            {
                info = DownloadInfo.fromAppModel(app, statInfo);
            }

            info.updateStat(scene, statInfo);

            AppState appState = AppStateCalculator.getAppState(app);
            switch (appState)
            {
                case DOWNLOAD:
                case UPDATE:
                {
                    // The icon to animate is found in container by a tag equal to the task title,
                    // so container must be set, which only the CardViewParams constructor does.
                    ImageView startAnimationView = (ImageView) container.findViewWithTag(info.title);
                    // 开始下载
                    DownloadMiddleResolver.startDownloadIfNeeded(info);
                    // 开始动画
                    AniUtil.startDownloadAnimation(startAnimationView);
                    break;
                }
                case DOWNLOADING:
                case QUEUING:
                {
                    // 暂停下载
                    DownloadMiddleResolver.pauseOrRemoveDownload(info.title);
                    break;
                }
                // A paused task only has its auto-update flag cleared here; no download call is
                // made.
                case PAUSED:
                {
                    // 清除自动标识
                    DownloadMiddleResolver.clearAutoUpdateFlag(info);
                    break;
                }
                case INSTALLED:
                {
                    DownloadMiddleResolver.launchAppFromTask(info);
                    break;
                }
                case DOWNLOADED:
                {
                    DownloadMiddleResolver.installApkTask(info);
                    break;
                }
                case SDKUNSUPORT:
                {
                    Toast.makeText(context, R.string.unsupported, Toast.LENGTH_SHORT).show();
                    break;
                }
                case INSTALLING:
                {
                    Toast.makeText(context, R.string.tips_slicent_install, Toast.LENGTH_SHORT).show();
                    break;
                }
                case UNINSTALLING:
                {
                    Toast.makeText(context, R.string.tips_slicent_uninstall, Toast.LENGTH_SHORT).show();
                	break;
                }
                // Illegal and failed states start the download the same way as a fresh one, but
                // without the animation.
                case ILLEGAL:
                case FAIL:
                {
                    DownloadMiddleResolver.startDownloadIfNeeded(info);
                    break;
                }
                default:
                    break;

            }
        }
    }
}
