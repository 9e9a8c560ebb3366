/*
 * Loads the essential app groups from the shared EssentialAppsEngine and shows them all expanded.
 * The progress bar stays until the first answer arrives. The adapter's event listeners are active
 * only between onResume and onPause.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.adapter.DownloadExpandableAdapter;

import java.util.ArrayList;
import java.util.Map;

import qd.tencent.assistant.module.EssentialAppsEngine;
import qd.tencent.assistant.module.EssentialAppsListener;

/**
 * Essential apps ("tmast://necessary"): the store's app groups, all expanded.
 */
public class EssentialAppsActivity extends BaseActivity implements EssentialAppsListener {
    private final EssentialAppsEngine engine = EssentialAppsEngine.getInstance();
    private ExpandableListView listView;
    private DownloadExpandableAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_essential);
        initTitleView(getString(R.string.essential_title));
        listView = (ExpandableListView) findViewById(R.id.list_view);
        adapter = new DownloadExpandableAdapter(this, listView, 0, getActivityPageId());
        listView.setAdapter(adapter);
        engine.registerListener(this);
        // The engine is registered before refreshData, so an answer cannot arrive with no
        // listener.
        engine.refreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.registerEventListeners();
    }

    @Override
    protected void onPause() {
        adapter.unregisterEventListeners();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        engine.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onGroupsLoaded(int seq, int type, Map result, ArrayList appList) {
        // Each answer replaces the adapter data together with the current time.
        adapter.setData(result, System.currentTimeMillis());
        // Groups are expanded again after every answer, with getGroupCount read after setData so
        // new groups are included.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
        // There is no error branch, so the list appears and the progress bar goes only when an
        // answer arrives.
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }
}
