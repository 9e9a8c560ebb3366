/*
 * Shows a pull-to-load-more rank list that RankListEngine fills one page at a time. requestRank
 * hands the adapter its stat info, resets it, and asks the engine for the first page. Pulling at
 * the end calls onRefresh, which asks the engine for the next page. Each answer ends in
 * handleLoadResult, which closes the pull and tells the owning RankHotListPage the error code,
 * whether it was the first page, and the row count.
 */
package app.tencent.assistant.component;

import android.content.Context;
import android.widget.FrameLayout;

import com.tencent.assistant.component.invalidater.ViewInvalidater;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.module.RankListEngine;

import tencent.assistant.adapter.RankHotListAdapter;

/**
 * A rank list paged from RankListEngine. Answers reach the list through the view invalidater on
 * the main thread (RankHotListDataCallback → RankHotListMessageHandler).
 */
public class RankHotListView extends FrameLayout implements ITXRefreshListViewListener {
    final RankHotListPage page;
    final TXGetMoreListView listView;
    final RankHotListAdapter adapter;
    final ViewInvalidater viewInvalidater = new ViewInvalidater(null);
    final RankHotListMessageHandler invalidateHandler = new RankHotListMessageHandler(this);
    private final RankListEngine engine = new RankListEngine();

    RankHotListView(Context context, RankHotListPage page) {
        super(context);
        this.page = page;
        listView = new TXGetMoreListView(context, TXScrollViewBase.ScrollMode.PULL_FROM_END);
        listView.setRefreshListViewListener(this);
        adapter = new RankHotListAdapter(context, listView);
        listView.setAdapter(adapter);
        addView(listView);
        // Registered once for the view's whole life, so both the first-page request and every
        // loadMore answer come back through this one callback.
        engine.register(new RankHotListDataCallback(this));
    }

    /** categoryId 0 all, -1 software, -2 games; reportId is the report page of that list. */
    void requestRank(long categoryId, int rankType, int reportId) {
        // The stat info is set before the request, so rows from this category and rank type report
        // under the given page id.
        adapter.setStatInfo(reportId, categoryId, String.valueOf(rankType));
        adapter.refreshData(true, null);
        engine.requestRank(categoryId, rankType, reportId);
    }

    @Override
    public void onRefresh(TXScrollViewBase.ScrollState state) {
        engine.loadMore();
    }

    void handleLoadResult(int requestId, int errorCode, boolean isFirstPage) {
        // The flag is true only when the load succeeded (code 0) and the engine still has another
        // page; an error code or the last page both give false.
        listView.onRefreshComplete(errorCode == 0 && engine.hasNext());
        // The count is read from the adapter at this point, so the page sees the rows held after
        // this answer.
        page.onLoadResult(errorCode, isFirstPage, adapter.getCount());
    }
}
