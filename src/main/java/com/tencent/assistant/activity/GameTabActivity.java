package com.tencent.assistant.activity;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.tencent.assistant.adapter.AppCategoryListAdapter;
import com.tencent.assistant.activity.component.callback.AppListCallback;
import com.tencent.assistant.module.GameChannelEngine;

import tencent.assistant.adapter.GameTabRecommendAdapter;

import java.util.List;

/**
 * Game tab: the game channel (with its banner row), ranks and game categories (category id -2).
 */
public class GameTabActivity extends CategoryTabActivity implements AppListCallback {
    private final GameChannelEngine recommendEngine = new GameChannelEngine();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        categoryId = -2L;
        recommendEngine.register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        recommendEngine.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onAppListLoaded(int seq, int errorCode, boolean isFirstPage, List page) {
        if (errorCode == 0) {
            ((GameTabRecommendAdapter) primaryAdapter).refreshData(isFirstPage, page);
        }
        onRecommendLoaded(errorCode, isFirstPage);
    }

    @Override
    BaseAdapter createRecommendAdapter(ListView listView) {
        return new GameTabRecommendAdapter(this, listView, recommendEngine.getAppList());
    }

    @Override
    void loadRecommend(boolean nextPage) {
        if (nextPage) {
            recommendEngine.loadMore();
        } else {
            recommendEngine.loadData();
        }
    }

    @Override
    boolean hasMoreRecommend() {
        return recommendEngine.hasNext();
    }

    @Override
    int getRankPageId() {
        return 204102;
    }

    @Override
    int getTabPageId() {
        return 2006;
    }

    @Override
    AppCategoryListAdapter.CategoryType getCategoryType() {
        return AppCategoryListAdapter.CategoryType.CATEGORYTYPEGAME;
    }
}
