/*
 * The software version of CategoryTabActivity. It supplies a CategoryAppEngine for category -1 as
 * the recommend source, along with the page ids and category type the base tab needs, and forwards
 * that engine's results to onRecommendLoaded. The engine is registered before super.onCreate and
 * unregistered before super.onDestroy, so it listens for the base screen's whole life.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.tencent.assistant.adapter.AppCategoryListAdapter;
import com.tencent.assistant.adapter.ListDataAdapter;
import com.tencent.assistant.adapter.AppTabRecommendAdapter;
import com.tencent.assistant.module.PagedAppEngine;
import com.tencent.assistant.module.CategoryAppEngine;
import com.tencent.assistant.module.callback.AppListEngineCallback;

import java.util.List;

/**
 * Software tab: recommended software (all software, category id -1), ranks and categories.
 */
public class SoftwareTabActivity extends CategoryTabActivity implements AppListEngineCallback {
    /**
     * Created with the instance, before onCreate, so createRecommendAdapter can read the engine's
     * current app list whenever the base class calls it.
     */
    private final CategoryAppEngine recommendEngine = new CategoryAppEngine(-1L, 2);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so the base class setup sees -1 and not the field's
        // default.
        categoryId = -1L;
        recommendEngine.register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        recommendEngine.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDataLoaded(int seq, int errorCode, boolean isFirstPage, List page) {
        // seq is dropped; the error code, first-page flag and page go straight to the base
        // handler.
        onRecommendLoaded(errorCode, isFirstPage, page);
    }

    @Override
    ListDataAdapter createRecommendAdapter(ListView listView) {
        return new AppTabRecommendAdapter(this, listView, recommendEngine.getAppList());
    }

    @Override
    PagedAppEngine getRecommendEngine() {
        return recommendEngine;
    }

    @Override
    int getRankPageId() {
        return 204101;
    }

    @Override
    int getTabPageId() {
        return 2005;
    }

    @Override
    AppCategoryListAdapter.CategoryType getCategoryType() {
        return AppCategoryListAdapter.CategoryType.CATEGORYTYPESOFTWARE;
    }

    public int getCurrentTab() {
        return currentPage;
    }
}
