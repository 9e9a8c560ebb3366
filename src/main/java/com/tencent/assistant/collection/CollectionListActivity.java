/*
 * Shows the collection in an AppAdapter that starts from the engine's collection list, switching
 * among three states: list, spinner and error page. onCreate registers for engine callbacks and
 * starts the first load through onClick(null). Pulling at the end asks for the next page with the
 * engine's cookie, and onResume reloads when the engine reports a pending reload.
 * onCollectionLoaded turns each result into rows, an empty page or an error, and onDestroy
 * unregisters.
 */
package com.tencent.assistant.collection;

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
import com.tencent.assistant.module.CollectionEngine;
import com.tencent.assistant.module.callback.CollectionListener;

import java.util.ArrayList;

/**
 * The signed-in user's collected apps, paged by CollectionEngine.
 */
public class CollectionListActivity extends BaseActivity implements CollectionListener, ITXRefreshListViewListener, View.OnClickListener {
    /**
     * Shared engine instance; registering in onCreate and unregistering in onDestroy must pair, so
     * callbacks stop once the activity is destroyed.
     */
    private final CollectionEngine engine = CollectionEngine.getInstance();
    private TXGetMoreListView listView;
    private ProgressBar progressBar;
    private NormalErrorPage errorPage;
    private AppAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.author_applist_layout);
        initTitleView(getString(R.string.collection_title));
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        errorPage = (NormalErrorPage) findViewById(R.id.error_page);
        errorPage.setButtonClickListener(this);
        listView = (TXGetMoreListView) findViewById(R.id.author_applist);
        // The adapter starts from the engine's current collection list, and later results arrive
        // through refreshData.
        adapter = new AppAdapter(this, listView, engine.getCollections());
        adapter.setStatInfo(getActivityPageId(), 0, "03_");
        listView.setAdapter(adapter);
        listView.setRefreshListViewListener(this);
        engine.register(this);
        // Passing null starts the first load, since onClick never reads its view.
        onClick(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (engine.isReloadPending()) {
            engine.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        engine.unregister(this);
        super.onDestroy();
    }

    /** Retry (and the first load): the spinner, then the first page. */
    @Override
    public void onClick(View v) {
        showState(View.GONE, View.VISIBLE, View.GONE);
        engine.refresh();
    }

    @Override
    public void onRefresh(TXScrollViewBase.ScrollState state) {
        engine.loadNextPage(engine.getCookie());
    }

    @Override
    public void onCollectionLoaded(int seq, int errorCode, boolean isFirstPage, ArrayList apps) {
        if (errorCode != 0) {
            // A failed first page, or a failed later page while no rows exist, covers the screen
            // with the error page: error -800 picks type 3, anything else type 2. A later-page
            // failure with rows shown keeps them, shows a toast and ends the loading footer.
            if (isFirstPage || adapter.getCount() == 0) {
                errorPage.setErrorType(-800 == errorCode ? 3 : 2);
                showState(View.GONE, View.GONE, View.VISIBLE);
            } else {
                Toast.makeText(this, R.string.is_next_page_error_happen, Toast.LENGTH_SHORT).show();
                listView.onRefreshComplete(engine.hasMore());
            }
            return;
        }
        // -1 (restored from cache) and -2 (after a removal) pass the whole list.
        adapter.refreshData(isFirstPage || seq < 0, apps);
        // A refresh that leaves no rows shows error type 1 instead of the list.
        if (adapter.getCount() == 0) {
            errorPage.setErrorType(1);
            showState(View.GONE, View.GONE, View.VISIBLE);
            return;
        }
        showState(View.VISIBLE, View.GONE, View.GONE);
        listView.onRefreshComplete(engine.hasMore());
    }

    /**
     * Arguments are visibility constants for the list, spinner and error page, in that order.
     */
    private void showState(int list, int progress, int error) {
        listView.setVisibility(list);
        progressBar.setVisibility(progress);
        errorPage.setVisibility(error);
    }
}
