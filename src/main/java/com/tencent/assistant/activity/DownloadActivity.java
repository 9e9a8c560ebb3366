/*
 * Lists download tasks in an adapter and a grid and redraws both on any of a fixed set of UI
 * events. It listens only while resumed, so it also redraws on each resume to pick up changes made
 * while paused. When the adapter is empty, an error page of type 4 is shown over the list.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.adapter.DownloadInfoMultiAdapter;
import com.tencent.assistant.component.DownloadGridView;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.event.listener.UIEventListener;

/**
 * The download manager: running and finished tasks, redrawn on every download event. With no task
 * left it offers the way back to the home screen.
 */
public class DownloadActivity extends BaseActivity implements UIEventListener {
    /**
     * The same array is used to add listeners in onResume and remove them in onPause, so no id
     * stays registered after pause.
     */
    private static final int[] EVENTS = {1001, 1002, 1003, 1004, 1005, 1006, 1007, 1008, 1009, 1012, 1021, 1022, 1023, 1024};
    private NormalErrorPage errorPage;
    private DownloadInfoMultiAdapter adapter;
    private DownloadGridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_list_activity);
        initTitleView(getString(R.string.download_manager_title));
        errorPage = (NormalErrorPage) findViewById(R.id.error_page);
        errorPage.setErrorType(4);
        adapter = new DownloadInfoMultiAdapter(this);
        ((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
        // The grid is shown once here and stays visible whether or not the list is empty.
        showView(grid = (DownloadGridView) findViewById(R.id.download_grid));
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (int what : EVENTS) {
            AstApp.getInstance().getChannelObserver().addUIEventListener(what, this);
        }
        // Events that happened while paused were not delivered, so the list is redrawn here.
        refresh();
    }

    @Override
    protected void onPause() {
        for (int what : EVENTS) {
            AstApp.getInstance().getChannelObserver().removeUIEventListener(what, this);
        }
        super.onPause();
    }

    @Override
    public void handleUIEvent(Message msg) {
        // Every event, whatever its msg.what, redraws the whole screen.
        refresh();
    }

    private void refresh() {
        adapter.refreshData();
        grid.refresh();
        // Checked after refreshData, so the empty state reflects the data just loaded.
        if (adapter.isEmpty()) {
            showView(errorPage);
        } else {
            hideView(errorPage);
        }
    }

    @Override
    public boolean isSubPage() {
        return true;
    }

    @Override
    public int getActivityPageId() {
        return 2009;
    }
}
