/*
 * Builds a tab screen from the subclass's titles and pages: a header row of tab titles above a
 * ViewPager. Tab clicks and page swipes are passed to TabClickListener and TabPageChangeListener.
 * currentPage feeds both the report page id and the slot id, so reports name the page being shown.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.adapter.ViewListPagerAdapter;
import com.tencent.assistant.component.invalidater.ViewInvalidater;
import com.tencent.assistant.report.ReportManager;
import com.tencent.assistant.utils.TextUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.tencent.assistant.component.CategoryTabView;
import app.tencent.assistant.component.TabHeaderController;

/**
 * A tab screen of swipeable pages under a row of titles (tab view ids 136 + page index).
 */
public abstract class CategoryTabActivityBase extends BaseActivity {
    TabHeaderController tabView;
    ViewPager viewPagerManager;
    final ViewInvalidater viewInvalidater = new ViewInvalidater(null);
    /**
     * Zero-based index of the shown page; getActivityPageId and setStatParams read it.
     */
    int currentPage;
    /**
     * Set by subclasses before calling onCreate, because createPages reads it during that call.
     */
    long categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_tab_activity);
        tabView = new CategoryTabView(this, getTabTitles());
        tabView.setActionListener(new TabClickListener(this));
        ((ViewGroup) findViewById(R.id.tab_header)).addView(tabView.getHeaderView());
        viewPagerManager = (ViewPager) findViewById(R.id.view_pager);
        // createPages runs here, so any field it needs in a subclass must be ready before
        // super.onCreate.
        viewPagerManager.setAdapter(new ViewListPagerAdapter(createPages()));
        viewPagerManager.setOnPageChangeListener(new TabPageChangeListener(this));
        // Called directly because ViewPager does not report its initial page to the page change
        // listener.
        onPageChanged(0);
    }

    abstract int[] getTabTitles();

    abstract List createPages();

    abstract void onPageChanged(int page);

    /** Report page id of the tab itself, e.g. 2005; each page adds its one-based index: 200501. */
    abstract int getTabPageId();

    String getTabSlotId(int position) {
        // The position is made one-based before formatting, so page 0 is passed to parseSlotId as
        // 1 and prefixed with "01_".
        return "01_" + TextUtil.parseSlotId(position + 1);
    }

    void setStatParams(String extraData, Map params) {
        // A null params gets a fresh map; otherwise the caller's map itself receives the extra
        // data key.
        Map map = params != null ? params : new HashMap();
        map.put("tma_st_extradata", extraData);
        ReportManager.getInstance().report(getActivityPageId(), getActivityPrePageId(), getTabSlotId(currentPage), 100, (byte) 1, map);
    }

    @Override
    public int getActivityPageId() {
        // For example, with tab id 2006 and currentPage 1 the result is 2006*100 + 1 + 1 = 200602.
        return getTabPageId() * 100 + currentPage + 1;
    }
}
