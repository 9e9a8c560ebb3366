/*
 * Game version of the category tab: category id -2, the recommend list paged by its own
 * GameChannelEngine, and the rank page 204102. A banner header above the recommend list shows the
 * engine's ad list, refreshed from each successful first page. onAppListLoaded updates the banner
 * first and then passes the result on to onRecommendLoaded.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.tencent.assistant.adapter.AppCategoryListAdapter;
import com.tencent.assistant.adapter.ListDataAdapter;
import com.tencent.assistant.activity.component.callback.AppListCallback;
import com.tencent.assistant.module.PagedAppEngine;
import com.tencent.assistant.module.GameChannelEngine;

import qd.tencent.assistant.smartcard.component.GamePageBannerItem;
import tencent.assistant.adapter.GameTabRecommendAdapter;

import java.util.List;

/**
 * Game tab: the game channel under its banner of ads, ranks and game categories (category id -2).
 */
public class GameTabActivity extends CategoryTabActivity implements AppListCallback {
    private final GameChannelEngine recommendEngine = new GameChannelEngine();
    private GamePageBannerItem banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate because createPages, which runs inside it, reads categoryId.
        categoryId = -2L;
        // Registered before super.onCreate because the base onCreate calls onPageChanged(0), which
        // starts the first load on this engine.
        recommendEngine.register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is created in createRecommendAdapter during onCreate, so it exists by the
        // time onResume and onPause run.
        banner.onResume();
    }

    @Override
    protected void onPause() {
        banner.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        recommendEngine.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onAppListLoaded(int seq, int errorCode, boolean isFirstPage, List page) {
        // Ads change only with a successful first page; later pages and failures leave the banner
        // as it is.
        if (errorCode == 0 && isFirstPage) {
            banner.setData(recommendEngine.getAdList());
        }
        onRecommendLoaded(errorCode, isFirstPage, page);
    }

    @Override
    ListDataAdapter createRecommendAdapter(ListView listView) {
        banner = new GamePageBannerItem(this, null);
        // The header is added here because createPages calls setAdapter only after this method
        // returns.
        listView.addHeaderView(banner);
        return new GameTabRecommendAdapter(this, listView, recommendEngine.getAppList());
    }

    @Override
    PagedAppEngine getRecommendEngine() {
        return recommendEngine;
    }

    @Override
    int getRankPageId() {
        return 204102;
    }

    @Override
    int getTabPageId() {
        // Report ids become 200601, 200602 and 200603 for the three pages.
        return 2006;
    }

    @Override
    AppCategoryListAdapter.CategoryType getCategoryType() {
        return AppCategoryListAdapter.CategoryType.CATEGORYTYPEGAME;
    }
}
