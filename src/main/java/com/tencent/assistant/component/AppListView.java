/*
 * Wraps a TXGetMoreListView whose end-of-list refresh asks the engine for more. The host sets the
 * engine, adapter and listeners, calls prepareList to attach the adapter, and calls refreshData
 * for the first page. Each engine callback then completes the footer, redraws the rows and reports
 * the outcome. The adapter must read the engine's own list, since this view never hands pages to
 * it.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.module.CategoryAppEngine;
import com.tencent.assistant.module.callback.AppListEngineCallback;

import java.util.List;

/**
 * An app list paged from a CategoryAppEngine whose live list the adapter shows. The host learns
 * of the first page's start, end and errors (1 empty, 2 failed, 3 no network) and of failed later
 * pages; the page listener learns of each change (what 0, arg1 the error code).
 */
public class AppListView extends FrameLayout implements ITXRefreshListViewListener, AppListEngineCallback {
    public interface ApplistRefreshListener {
        void onRefreshStart();

        void onRefreshFinish();

        void onRefreshError(int errType);

        void onLoadMoreFail();
    }

    private final TXGetMoreListView listView;
    private CategoryAppEngine engine;
    private BaseAdapter adapter;
    private ApplistRefreshListener refreshListener;
    private ViewPageScrollListener viewPageListener;

    public AppListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new TXGetMoreListView(context, TXScrollViewBase.ScrollMode.PULL_FROM_END);
        listView.setRefreshListViewListener(this);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAppEngine(CategoryAppEngine engine) {
        // Switching engines unregisters from the old one first, so its late results don't reach
        // this view.
        if (this.engine != null) {
            this.engine.unregister(this);
        }
        this.engine = engine;
        engine.register(this);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public void setDivider(Drawable divider) {
        listView.setDivider(divider);
    }

    public void setRefreshListener(ApplistRefreshListener listener) {
        refreshListener = listener;
    }

    public void setViewPageListener(ViewPageScrollListener listener) {
        viewPageListener = listener;
    }

    /**
     * Must follow setAdapter; setAdapter alone does not attach the adapter to the list.
     */
    public void prepareList() {
        listView.setAdapter(adapter);
    }

    /** Loads the first page again. */
    public void refreshData() {
        if (refreshListener != null) {
            refreshListener.onRefreshStart();
        }
        // Results arrive later through onDataLoaded.
        engine.loadData();
    }

    /** Redraws the rows, whose app states may have changed meanwhile. */
    public void onResume() {
        listView.refresh();
    }

    public void onPause() {
    }

    @Override
    public void onRefresh(TXScrollViewBase.ScrollState state) {
        engine.loadMore();
    }

    @Override
    public void onDataLoaded(int seq, int errorCode, boolean isFirstPage, List page) {
        // The footer offers more only after a success while the engine has further pages; any
        // error reports no more pages.
        listView.onRefreshComplete(errorCode == 0 && engine.hasNext());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (refreshListener != null) {
            // Outcome for the host: a first page that succeeds with rows finishes, while a first
            // page that fails or leaves the list empty is an error, typed 1 for empty, 3 for -800
            // and 2 otherwise. A later page that fails is a load-more failure, and a later page
            // that succeeds tells the host nothing. Example: a first page with code 0 and an empty
            // list gives onRefreshError(1).
            if (errorCode == 0 && !(isFirstPage && engine.getAppList().isEmpty())) {
                if (isFirstPage) {
                    refreshListener.onRefreshFinish();
                }
            } else if (isFirstPage) {
                refreshListener.onRefreshError(errorCode == 0 ? 1 : errorCode == -800 ? 3 : 2);
            } else {
                refreshListener.onLoadMoreFail();
            }
        }
        if (viewPageListener != null) {
            // Sent after the adapter has been notified, so the page listener sees the updated
            // rows.
            ViewInvalidateMessage message = new ViewInvalidateMessage(0);
            message.arg1 = errorCode;
            viewPageListener.onInvalidateMessage(message);
        }
    }
}
