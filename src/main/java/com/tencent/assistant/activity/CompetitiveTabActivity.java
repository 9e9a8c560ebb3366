/*
 * Shows the home feed held by the shared HomePageEngine. If the engine already has items, onCreate
 * posts a redraw; otherwise it shows the loading stub and asks the engine to refresh. Each
 * onHomePage answer either posts CompetitiveRefreshTask or shows the error page, and scrolling to
 * the bottom requests the next page with the engine's saved context. Activity info arrives through
 * ActivityInfoCallback; a valid entry id sends message 0 to competitiveHandler and is then
 * invalidated. All four listeners are registered in onCreate and removed in onDestroy.
 */
package com.tencent.assistant.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.module.HomePageEngine;
import com.tencent.assistant.module.SelfUpdateEngine;
import com.tencent.assistant.module.callback.HomePageListener;
import com.tencent.assistant.protocol.jce.ActivityInfo;

import java.util.ArrayList;
import java.util.List;

import qd.tencent.assistant.engine.ActivityInfoEngine;
import tencent.assistant.adapter.CompetitiveAdapter2;
import tencent.assistant.shortcut.ChannelPrefs;

/**
 * Home feed tab: the home page cards and apps of HomePageEngine, the auto-update tips bar and the
 * one-time activity pop-up.
 */
public class CompetitiveTabActivity extends BaseActivity implements HomePageListener, AbsListView.OnScrollListener {
    ActivityInfo activityInfo;
    Dialog activityDialog;
    TextView tipsView;
    NormalErrorPage errorView;
    View loadingView;
    HomePageEngine dataEngine;
    CompetitiveAdapter2 listAdapter;
    List installedApks;
    boolean installedApksLoaded;
    /**
     * Set once refreshContent has filled the list at least once.
     */
    boolean viewReady;
    private ListView listView;
    private boolean loadingMore;
    private final Handler competitiveHandler = new CompetitiveHandler(this);
    private final ActivityInfoCallback activityInfoCallback = new ActivityInfoCallback(this);
    private final LocalApkListListener localApkListener = new LocalApkListListener(this);
    private final CompetitiveSelfUpdateListener selfUpdateListener = new CompetitiveSelfUpdateListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.competitive_tab_activity);
        tipsView = (TextView) findViewById(R.id.tips_view);
        tipsView.setOnClickListener(new DismissClickListener(this));
        errorView = (NormalErrorPage) findViewById(R.id.error_page);
        errorView.setButtonClickListener(new RetryClickListener(this));
        listView = (ListView) findViewById(R.id.list_view);
        listAdapter = new CompetitiveAdapter2(this, listView);
        listView.setAdapter(listAdapter);
        listView.setOnScrollListener(this);
        dataEngine = HomePageEngine.getInstance();
        dataEngine.register(this);
        ActivityInfoEngine.getInstance().register(activityInfoCallback);
        LocalApkManager.getInstance().register(localApkListener);
        SelfUpdateEngine.getInstance().register(selfUpdateListener);
        // Posting runs the redraw on the handler's thread after onCreate returns, rather than
        // during it.
        if (dataEngine.hasItems()) {
            competitiveHandler.post(new CompetitiveRefreshTask(this));
        } else {
            // The stub is inflated only on this path, so loadingView stays null when the engine
            // already had items.
            inflateLoadingView();
            dataEngine.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        dataEngine.unregister(this);
        ActivityInfoEngine.getInstance().unregister(activityInfoCallback);
        LocalApkManager.getInstance().unregister(localApkListener);
        SelfUpdateEngine.getInstance().unregister(selfUpdateListener);
        super.onDestroy();
    }

    @Override
    public void onHomePage(int seq, int errorCode, boolean hasNext, byte[] pageContext, boolean isFirstPage, ArrayList cards,
            ArrayList items, List topItems) {
        // Cleared on every answer, failed or not, so the next scroll to the bottom can request
        // again.
        loadingMore = false;
        // a failed first page may still be answered from the saved copy, so the data decides
        if (dataEngine.hasItems()) {
            competitiveHandler.post(new CompetitiveRefreshTask(this));
        } else {
            hideView(loadingView);
            // An errorCode of -800 selects error type 3, and any other code selects type 2.
            errorView.setErrorType(-800 == errorCode ? 3 : 2);
            showView(errorView);
        }
    }

    void inflateLoadingView() {
        loadingView = ((ViewStub) findViewById(R.id.loading_stub)).inflate();
    }

    void refreshHeader() {
        hideView(loadingView);
        hideView(errorView);
    }

    void refreshContent() {
        // Always redraws as a first page with the engine's whole lists, so pages loaded earlier
        // are kept.
        listAdapter.refreshData(true, dataEngine.getItems(), dataEngine.getCards(), dataEngine.getTopItems());
        viewReady = true;
    }

    void refreshBanner() {
        // the activity pop-up is asked for once the feed shows
        if (activityInfo == null) {
            ActivityInfoEngine.getInstance().requestActivityInfo();
        }
    }

    void refreshTips() {
        competitiveHandler.post(new ChannelUpdateTipTask(this));
    }

    void onActivityInfoLoaded(ActivityInfo info) {
        // The long activity id is narrowed to int before the ChannelPrefs lookup.
        int id = (int) info.getActivityId();
        if (ChannelPrefs.isEntryValidActivity(id)) {
            // The handler receives message 0 for this entry, and the id is invalidated right after
            // the message is queued.
            competitiveHandler.sendEmptyMessage(0);
            ChannelPrefs.invalidateEntryActivity(id);
        }
    }

    void showActivityDialog(ActivityInfo info) {
        // Skipped with no info or while the activity is finishing, since a dialog shown on a
        // closing activity can fail.
        if (info == null || isFinishing()) {
            return;
        }
        activityDialog = new Dialog(this, R.style.dialog);
        activityDialog.setContentView(R.layout.activity_info_dialog);
        TXImageView picture = (TXImageView) activityDialog.findViewById(R.id.activity_pic);
        picture.updateImageView(info.getPicUrl(), -1, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
        picture.setOnClickListener(new BannerClickListener(this, info));
        activityDialog.findViewById(R.id.activity_close).setOnClickListener(new DialogDismissListener(this));
        activityDialog.show();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!loadingMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && dataEngine.isHasNext()) {
            // requestHomePage returns a sequence number, and loadingMore is set only when it is
            // positive, so a request that was not sent lets the next scroll try again.
            loadingMore = dataEngine.requestHomePage(dataEngine.getContext()) > 0;
        }
    }

    public int getStartTab() {
        // Both values are adapter positions of the visible rows and include any header rows.
        return listView.getFirstVisiblePosition();
    }

    public int getEndTab() {
        return listView.getLastVisiblePosition();
    }

    @Override
    public String getAdvType() {
        return "3";
    }

    @Override
    public int getActivityPageId() {
        return 2001;
    }
}
