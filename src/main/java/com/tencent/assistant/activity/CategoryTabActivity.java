/*
 * Builds the recommend, rank and category pages of a tab screen and starts each page's first load
 * only when that page is first shown. The recommend list pages through the subclass's
 * PagedAppEngine: the first page loads on show or retry, and later pages load when scrolling
 * reaches the bottom. Results come back through onRecommendLoaded, which the subclass calls, and
 * through onDataLoaded from CategoryEngine. Each result either fills its adapter or turns on the
 * page's error view. The subclass must set categoryId and create its engine before this class's
 * onCreate runs, because the base onCreate builds the pages there.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.adapter.AppCategoryListAdapter;
import com.tencent.assistant.adapter.ListDataAdapter;
import com.tencent.assistant.component.HotCategoryView;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.module.PagedAppEngine;
import com.tencent.assistant.module.CategoryEngine;
import com.tencent.assistant.module.callback.CategoryCallback;

import java.util.ArrayList;
import java.util.List;

import app.tencent.assistant.component.RankHotListPage;
import tencent.assistant.adapter.CategoryListViewAdapter;

/**
 * Software or game tab: a recommend list (paged by the subclass's engine), a rank page (it loads
 * itself) and the category list of CategoryEngine (parent id categoryId) under its hot categories.
 */
public abstract class CategoryTabActivity extends CategoryTabActivityBase implements CategoryCallback {
    private static final int[] TAB_TITLES = {R.string.tab_recommend, R.string.tab_rank, R.string.tab_category};
    /**
     * Created by the subclass inside createPages, so it is null until the base onCreate has run.
     */
    ListDataAdapter primaryAdapter;
    BaseAdapter secondaryAdapter;
    private View recommendPage;
    private View categoryPage;
    private HotCategoryView hotCategories;
    /**
     * Set the first time a page is shown, so onPageChanged starts each page's first load only
     * once; a retry goes through the error page button instead.
     */
    private boolean recommendLoaded;
    private boolean categoriesLoaded;
    /**
     * Set when a scroll starts a next-page load and cleared in onRecommendLoaded, so the frequent
     * onScroll calls in between do not request the same page again.
     */
    private boolean loadingMore;
    private final LocalApkChangeListener localApkListener = new LocalApkChangeListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate because the base onCreate calls onPageChanged(0), which
        // starts the first load, and a quick answer must already find this listener in place.
        CategoryEngine.getInstance().register(this);
        LocalApkManager.getInstance().register(localApkListener);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        CategoryEngine.getInstance().unregister(this);
        LocalApkManager.getInstance().unregister(localApkListener);
        super.onDestroy();
    }

    @Override
    int[] getTabTitles() {
        return TAB_TITLES;
    }

    @Override
    List createPages() {
        // The retry button hides the error view, shows progress and reloads the first page from
        // scratch.
        recommendPage = createListPage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading(recommendPage);
                loadRecommend(false);
            }
        });
        ListView recommendList = (ListView) recommendPage.findViewById(R.id.list_view);
        primaryAdapter = createRecommendAdapter(recommendList);
        recommendList.setAdapter(primaryAdapter);
        recommendList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires once the last visible row reaches the end: for example first=12,
                // visible=8, total=20 gives 20 >= 20. The total > 0 test skips a list with no
                // rows, and hasMoreRecommend stops requests after the engine's last page.
                if (!loadingMore && total > 0 && first + visible >= total && hasMoreRecommend()) {
                    loadingMore = true;
                    loadRecommend(true);
                }
            }
        });
        categoryPage = createListPage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading(categoryPage);
                CategoryEngine.getInstance().requestCategories();
            }
        });
        // software: rows with their sub-category grid; games: category cells
        List categories = CategoryEngine.getInstance().getCategories(categoryId);
        // Software gets rows with their sub-category grid and every other type gets category
        // cells; both read the list CategoryEngine keeps under categoryId, which the subclass must
        // already have set.
        secondaryAdapter = getCategoryType() == AppCategoryListAdapter.CategoryType.CATEGORYTYPESOFTWARE
                ? new CategoryListViewAdapter(this, categories) : new AppCategoryListAdapter(this, categories, getCategoryType());
        ListView categoryList = (ListView) categoryPage.findViewById(R.id.list_view);
        // The header is added before setAdapter; older Android versions reject addHeaderView once
        // an adapter is set.
        hotCategories = new HotCategoryView(this, null);
        categoryList.addHeaderView(hotCategories);
        categoryList.setAdapter(secondaryAdapter);
        List pages = new ArrayList();
        pages.add(recommendPage);
        // The rank page loads its own data, which is why onPageChanged has no case for index 1.
        pages.add(new RankHotListPage(this, getRankPageId()));
        pages.add(categoryPage);
        return pages;
    }

    private View createListPage(View.OnClickListener retryListener) {
        View page = getLayoutInflater().inflate(R.layout.category_tab_list_page, null);
        ((NormalErrorPage) page.findViewById(R.id.error_page)).setButtonClickListener(retryListener);
        return page;
    }

    private void showLoading(View page) {
        hideView(page.findViewById(R.id.error_page));
        showView(page.findViewById(R.id.progressBar));
    }

    /** Shows the list of a page, or its error page when the first load failed. */
    private void showResult(View page, int errorCode) {
        hideView(page.findViewById(R.id.progressBar));
        NormalErrorPage errorPage = (NormalErrorPage) page.findViewById(R.id.error_page);
        if (errorCode == 0) {
            hideView(errorPage);
        } else {
            // An errorCode of -800 selects error type 3, and any other non-zero code selects type
            // 2.
            errorPage.setErrorType(-800 == errorCode ? 3 : 2);
            showView(errorPage);
        }
    }

    @Override
    void onPageChanged(int page) {
        // Page indexes follow the order of the list returned by createPages: 0 is recommend and 2
        // is categories.
        if (page == 0 && !recommendLoaded) {
            recommendLoaded = true;
            loadRecommend(false);
        } else if (page == 2 && !categoriesLoaded) {
            categoriesLoaded = true;
            CategoryEngine.getInstance().loadCategories();
        }
    }

    /** Called by the subclass once its engine answered. */
    void onRecommendLoaded(int errorCode, boolean isFirstPage, List page) {
        // On failure the adapter keeps the rows it already had.
        if (errorCode == 0) {
            primaryAdapter.refreshData(isFirstPage, page);
        }
        // Cleared even on failure, so the next scroll to the bottom retries the same next page.
        loadingMore = false;
        // Only a first-page result switches between the list and the error view; a failed later
        // page leaves the list visible and shows a toast instead.
        if (isFirstPage) {
            showResult(recommendPage, errorCode);
        } else if (errorCode != 0) {
            Toast.makeText(this, R.string.is_next_page_error_happen, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDataLoaded(int seq, int errorCode, List colorCards, List softwareCategories, List gameCategories) {
        // A null colorCards keeps the previous hot categories. The adapter is given no new list,
        // only told to redraw.
        showResult(categoryPage, errorCode);
        if (colorCards != null) {
            hotCategories.setItems(colorCards);
        }
        secondaryAdapter.notifyDataSetChanged();
    }

    abstract ListDataAdapter createRecommendAdapter(ListView listView);

    abstract PagedAppEngine getRecommendEngine();

    /**
     * True asks the engine for the next page, and false reloads the first page.
     */
    void loadRecommend(boolean nextPage) {
        if (nextPage) {
            getRecommendEngine().loadMore();
        } else {
            getRecommendEngine().loadData();
        }
    }

    boolean hasMoreRecommend() {
        return getRecommendEngine().hasNext();
    }

    abstract int getRankPageId();

    abstract AppCategoryListAdapter.CategoryType getCategoryType();
}
