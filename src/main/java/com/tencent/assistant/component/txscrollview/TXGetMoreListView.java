/*
 * The view is its own scroll listener and keeps three flags: refreshEnabled, hasNext and loading.
 * A load fires once per page, and the footer shows while loading is enabled and a page is pending
 * or more pages exist. Loading starts only after the first onRefreshComplete(true), since hasNext
 * begins false.
 */
package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;

/**
 * ListView with a load-more footer: scrolling to the end while more pages exist asks the listener
 * for the next page (onRefresh(FROM_END)) until onRefreshComplete reports the answer.
 */
public class TXGetMoreListView extends ListView implements TXScrollViewBase, AbsListView.OnScrollListener {
    private LinearLayout footer;
    private ProgressBar footerProgress;
    private TextView footerText;
    private ITXRefreshListViewListener refreshListener;
    private boolean refreshEnabled = true;
    private boolean hasNext;
    private boolean loading;

    public TXGetMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TXGetMoreListView(Context context, ScrollMode mode) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerText = new TextView(context);
        footerText.setText(R.string.get_more_loading);
        footer.addView(footerProgress);
        footer.addView(footerText);
        footer.setVisibility(View.GONE);
        // Added with isSelectable false so the footer cannot be clicked or selected as a row.
        addFooterView(footer, null, false);
        // This view takes the scroll listener, so another setOnScrollListener call would turn
        // load-more off.
        setOnScrollListener(this);
    }

    public void setRefreshListViewListener(ITXRefreshListViewListener listener) {
        refreshListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
        updateFooter();
    }

    /** The requested page arrived (or failed); hasNext tells whether another one can be loaded. */
    public void onRefreshComplete(boolean hasNext) {
        this.hasNext = hasNext;
        // Clearing loading lets the next scroll to the end ask again.
        loading = false;
        updateFooter();
    }

    /** Redraws the rows and the footer. */
    public void refresh() {
        updateFooter();
        // invalidateViews rebuilds the visible rows from the adapter.
        invalidateViews();
    }

    private void updateFooter() {
        // Turning refresh off hides the footer even in the middle of a load.
        footer.setVisibility(refreshEnabled && (hasNext || loading) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        // loading blocks the repeated onScroll calls while a request is out; e.g. first 10, 5
        // visible and total 15 reaches the end and fires once.
        if (refreshEnabled && hasNext && !loading && refreshListener != null && totalCount > 0
                && firstVisible + visibleCount >= totalCount) {
            loading = true;
            updateFooter();
            refreshListener.onRefresh(ScrollState.FROM_END);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
