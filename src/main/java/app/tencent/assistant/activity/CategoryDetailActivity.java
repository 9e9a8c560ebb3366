/*
 * Shows the apps of one category: a grid of category tabs that starts with a root entry, above a
 * paged app list fed by a CategoryAppEngine. onCreate calls initArgs, initViews and initAppList in
 * that order; initArgs must come first because the title, subcategories, root id and selected
 * position it reads are used by the later two. The grid adapter is handed the engine, list, app
 * adapter and title view, and the list's refresh callbacks switch between the progress bar,
 * content and error page while disabling grid items during a load. The reported page id is mapped
 * from preActivityTag, which getActivityPrePageId fills from the extras.
 */
package app.tencent.assistant.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.component.AppListView;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.assistant.module.CategoryAppEngine;
import com.tencent.assistant.protocol.jce.TagGroup;

import java.util.ArrayList;

import tencent.assistant.adapter.CategoryDetailAppAdapter;
import tencent.assistant.adapter.CategoryDetailGridViewAdapter;

public class CategoryDetailActivity extends BaseActivity implements AppListView.ApplistRefreshListener {
    private String categoryTitle;
    private ArrayList subCategories;
    private AppListView appListView;
    private GridView categoryGrid;
    private SecondNavigationTitleView titleView;
    private long rootCategoryId;
    private int outerSelectPosition;
    private CategoryAppEngine dataModule;
    CategoryDetailAppAdapter appAdapter;
    CategoryDetailGridViewAdapter gridAdapter;
    private ProgressBar progressBar;
    private NormalErrorPage errorPage;
    private RelativeLayout rootLayout;
    /**
     * Written only in getActivityPrePageId; getActivityPageId reads it, so it maps to 0 unless
     * getActivityPrePageId has run first.
     */
    private int preActivityTag;

    @Override
    public int getActivityPrePageId() {
        Bundle bundle = getIntent().getExtras();

        if (null != bundle) {
            // getInt yields 0 when the key is absent, which getActivityPageId maps to 0.
            preActivityTag = bundle.getInt("preActivityTagName");
        }

        return preActivityTag;
    }

    @Override
    public int getActivityPageId() {
        int stActivityCode = 0;

        // 3002 gives 300401, 200503 gives 300403, 200603 gives 300402; any other tag, including 0,
        // leaves 0.
        switch (preActivityTag) {

            case 3002:
                stActivityCode = 300401;
                break;
            case 200503:
                stActivityCode = 300403;
                break;
            case 200603:
                stActivityCode = 300402;
                break;
            default:
                break;

        }

        return stActivityCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_detail_layout);
        initArgs();
        initViews();
        initAppList();
    }

    private void initArgs() {
        // Without extras the title and subcategories are not set.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            categoryTitle = bundle.getString("CATEGORY_DETAIL_ACTIVITY_TITLE");
            subCategories = (ArrayList) bundle.getSerializable("CATEGORY_DETAIL_ACTIVITY_SUBCATEGORY");
            // Defaults to 0 when the key is missing; the engine below is built with this id
            // regardless.
            rootCategoryId = bundle.getLong("ROOT_CATEGORY_DETAIL_ACTIVITY_CATEGORYID", 0);
            outerSelectPosition = bundle.getInt("OUTER_SELECT_POSITION", 0);
        }
        dataModule = new CategoryAppEngine(rootCategoryId, 2);
    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        errorPage = (NormalErrorPage) findViewById(R.id.error_page);
        errorPage.setButtonClickListener(retryListener);

        titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
        titleView.setTitle(categoryTitle);
        titleView.setActivityContext(this);
        titleView.setRightButtonVisible(false);
        titleView.setTitleTextSize(R.dimen.text_size_first);
        titleView.applyTitleStyle();

        rootLayout = (RelativeLayout) findViewById(R.id.category_detail_root_layout);
        categoryGrid = (GridView) findViewById(R.id.category_indicator_layout);
        // Grid and list stay hidden until a load begins or ends: onRefreshStart reveals the grid
        // and onRefreshFinish reveals both.
        categoryGrid.setVisibility(View.GONE);
        appListView = (AppListView) findViewById(R.id.applist);
        appListView.setVisibility(View.GONE);
    }

    private void initAppList() {
        // Index 0 is a root entry carrying the root category id and a fixed label, followed by any
        // subcategories, e.g. two subcategories give three grid items; outerSelectPosition indexes
        // into this combined list.
        ArrayList categoryList = new ArrayList();
        TagGroup parentCategory = new TagGroup();
        parentCategory.setTagGroupId(rootCategoryId);
        parentCategory.setTagGroupName("全部");
        categoryList.add(parentCategory);
        if (null != subCategories) {
            categoryList.addAll(subCategories);
        }
        gridAdapter = new CategoryDetailGridViewAdapter(this, categoryList, outerSelectPosition);
        categoryGrid.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
        appListView.setAppEngine(dataModule);
        appListView.setRefreshListener(this);
        appListView.setDivider((Drawable) null);
        appListView.setViewPageListener(new ViewPageScrollListener());
        // The app adapter wraps the engine's own app list, so loads into the engine appear in the
        // list after notify.
        appAdapter = new CategoryDetailAppAdapter(this, rootLayout, dataModule.getAppList());
        // Reads getActivityPageId at this moment, so the stat page id depends on preActivityTag as
        // it stands now.
        appAdapter.setStatInfo(getActivityPageId(), rootCategoryId, "04_");
        appAdapter.setListType(AppAdapter.ListType.LISTTYPENORMAL);
        appListView.setAdapter(appAdapter);
        appListView.prepareList();
        gridAdapter.setEngine(dataModule);
        gridAdapter.setAppListView(appListView);
        gridAdapter.setAppAdapter(appAdapter);
        gridAdapter.setTitleView(titleView);
        // Without extras nothing is loaded: the error page shows, and its retry loads the root.
        if (null != getIntent().getExtras()) {
            appListView.refreshData();
        } else {
            showError(2);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        titleView.onResume();
        appListView.onResume();
        appAdapter.onResume();
        // Rows are redrawn on resume so changes made while paused show up.
        appAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        titleView.onPause();
        appListView.onPause();
        appAdapter.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        dataModule = null;
        titleView = null;
        appListView = null;
        subCategories = null;
        super.onDestroy();
    }

    void showContent() {
        categoryGrid.setVisibility(View.VISIBLE);
        appListView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        errorPage.setVisibility(View.GONE);
    }

    /**
     * Only the list is hidden here; the grid keeps whatever visibility it had, so categories stay
     * selectable after an error.
     */
    private void showError(int errorType) {
        appListView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        errorPage.setVisibility(View.VISIBLE);
        errorPage.setErrorType(errorType);
    }

    private View.OnClickListener retryListener = new CategoryDetailClickListener(this);

    public void refreshList() {
        appListView.refreshData();
    }

    @Override
    public void onRefreshFinish() {
        showContent();
        // Grid items are re-enabled after every load outcome (finish, error, load-more failure),
        // matching the disable in onRefreshStart.
        gridAdapter.setItemsEnabled(true);
    }

    @Override
    public void onRefreshStart() {
        progressBar.setVisibility(View.VISIBLE);
        categoryGrid.setVisibility(View.VISIBLE);
        errorPage.setVisibility(View.GONE);
        appListView.setVisibility(View.GONE);
        // Disabling grid items during a load keeps another category from being picked until this
        // one finishes.
        gridAdapter.setItemsEnabled(false);
    }

    @Override
    public void onRefreshError(int errType) {
        showError(errType);
        gridAdapter.setItemsEnabled(true);
    }

    @Override
    public void onLoadMoreFail() {
        // A failed load-more only shows a toast; the already loaded list stays visible.
        Toast.makeText(this, getResources().getString(R.string.load_fail),
                Toast.LENGTH_SHORT).show();
        gridAdapter.setItemsEnabled(true);
    }
}
