/*
 * Fills the adapter from AppUpdateEngine's cached update list, then calls checkUpdate to request a
 * fresh check whose result arrives in onAppUpdateLoaded. AppListFilter removes ignored updates
 * before any list reaches the adapter. The progress bar shows only while the list is empty, and
 * the error page shows only when a load leaves the list empty; its button runs checkUpdate again.
 * The activity stays registered with the engine from onCreate until onDestroy.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.module.AppUpdateEngine;
import com.tencent.assistant.module.callback.AppUpdateCallback;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;

import java.util.ArrayList;
import java.util.List;

import qd.tencent.assistant.module.AppListFilter;

/**
 * Apps with a newer version in the store; each row updates its app.
 */
public class UpdateListActivity extends BaseActivity implements AppUpdateCallback {
    private NormalErrorPage errorPage;
    private View progressBar;
    private AppAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_list_activity);
        initTitleView(getString(R.string.update_list_title));
        progressBar = findViewById(R.id.progressBar);
        errorPage = (NormalErrorPage) findViewById(R.id.error_page);
        errorPage.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUpdate();
            }
        });
        ListView listView = (ListView) findViewById(R.id.list_view);
        adapter = new AppAdapter(this, listView, toModels(AppUpdateEngine.getInstance().getUpdateList()));
        adapter.setStatInfo(getActivityPageId(), 0L, "08_");
        listView.setAdapter(adapter);
        // Registered before checkUpdate so the answer to the first request can't be missed.
        AppUpdateEngine.getInstance().register(this);
        checkUpdate();
    }

    private void checkUpdate() {
        hideView(errorPage);
        // When cached rows are already on screen, the refresh runs without the spinner.
        if (adapter.getCount() == 0) {
            showView(progressBar);
        }
        AppUpdateEngine.getInstance().checkUpdate();
    }

    @Override
    public void onAppUpdateLoaded(int seq, int errorCode, List<AppUpdateInfo> updates) {
        hideView(progressBar);
        // A failed load keeps the rows already shown and does not clear them.
        if (errorCode == 0) {
            adapter.refreshData(true, toModels(updates));
        }
        if (adapter.getCount() == 0) {
            // Type 1 means a successful but empty result, 3 means error code -800, and 2 means any
            // other error. For example, errorCode -1 with no cached rows shows type 2.
            errorPage.setErrorType(errorCode == 0 ? 1 : -800 == errorCode ? 3 : 2);
            showView(errorPage);
        }
    }

    private static List toModels(List<AppUpdateInfo> updates) {
        List models = AppListFilter.excludeIgnoredUpdates(updates);
        // Always returns a non-null list, so the adapter never receives null.
        return models == null ? new ArrayList() : models;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds every row on return, so each row's state button is set again from its app model.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        AppUpdateEngine.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean isSubPage() {
        return true;
    }

    @Override
    public int getActivityPageId() {
        return 2013;
    }
}
