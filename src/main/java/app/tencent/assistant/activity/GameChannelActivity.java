/*
 * Shows the game channel as a paged list and switches between a spinner, the list and an error
 * page. onCreate builds the adapter from engine.getAppList() and registers a listener that holds
 * this activity. It then starts the first load the same way the error page's retry does. The
 * list's footer asks the engine for more, and onListLoaded turns each load result into the view to
 * show.
 */
package app.tencent.assistant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.module.GameChannelEngine;

/**
 * The game channel's app list, paged by GameChannelEngine.
 */
public class GameChannelActivity extends BaseActivity implements ITXRefreshListViewListener, View.OnClickListener {
    private final GameChannelEngine engine = new GameChannelEngine();
    private final GameChannelDataListener dataListener = new GameChannelDataListener(this);
    private TXGetMoreListView listView;
    private ProgressBar progressBar;
    private NormalErrorPage errorPage;
    AppAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.author_applist_layout);
        String title = getIntent().getStringExtra("activityTitleName");
        initTitleView(title != null ? title : getString(R.string.game_channel_title));
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        errorPage = (NormalErrorPage) findViewById(R.id.error_page);
        errorPage.setButtonClickListener(this);
        listView = (TXGetMoreListView) findViewById(R.id.author_applist);
        adapter = new AppAdapter(this, listView, engine.getAppList());
        adapter.setStatInfo(getActivityPageId(), 0, "03_");
        listView.setAdapter(adapter);
        listView.setRefreshListViewListener(this);
        // The listener is registered before onClick(null) starts the first load, so that load's
        // result is not missed.
        engine.register(dataListener);
        onClick(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rows are redrawn on return, so they show any state that changed while another screen was
        // in front.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        engine.unregister(dataListener);
        super.onDestroy();
    }

    /** Retry (and the first load): the spinner, then the first page. */
    @Override
    public void onClick(View v) {
        showState(View.GONE, View.VISIBLE, View.GONE);
        engine.loadData();
    }

    @Override
    public void onRefresh(TXScrollViewBase.ScrollState state) {
        engine.loadMore();
    }

    void onListLoaded(int seq, int errorCode, boolean isFirstPage) {
        // Success with an empty adapter shows error type 1. A failed first page shows type 3 for
        // error -800 and type 2 for any other code. A failed later page only shows a toast and
        // keeps its rows; for example, -800 on page two gives a toast, not an error page.
        if (errorCode == 0) {
            if (adapter.getCount() > 0) {
                showState(View.VISIBLE, View.GONE, View.GONE);
                // hasNext tells the footer whether more pages can still be asked for.
                listView.onRefreshComplete(engine.hasNext());
            } else {
                showError(1);
            }
        } else if (isFirstPage) {
            showError(-800 == errorCode ? 3 : 2);
        } else {
            Toast.makeText(this, R.string.is_next_page_error_happen, Toast.LENGTH_SHORT).show();
            listView.onRefreshComplete(engine.hasNext());
        }
    }

    private void showError(int errorType) {
        errorPage.setErrorType(errorType);
        showState(View.GONE, View.GONE, View.VISIBLE);
    }

    /**
     * The arguments are visibilities for the list, the spinner and the error page, in that order.
     */
    private void showState(int list, int progress, int error) {
        listView.setVisibility(list);
        progressBar.setVisibility(progress);
        errorPage.setVisibility(error);
    }
}
