/*
 * Builds a vertical layout: a tab strip on top, then a ViewPager made anew by each setTabAdapter
 * call. Both taps and swipes end in onPageSelected, which recolours the tabs, so an override
 * should call super to keep the highlight.
 */
package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.adapter.KeyedPagerAdapter;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;

import java.util.List;

/**
 * Pages with a tab strip above them: one tab per page key; tapping a tab shows its page, and the
 * selected page's tab is highlighted. Subclasses may extend onPageSelected.
 */
public class TXTabViewPage extends LinearLayout {
    private final LinearLayout tabStrip;
    private ViewPager viewPager;

    public TXTabViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** A new pager each time: the adapter may have been refilled, so the old pager's pages are let go. */
    public void setTabAdapter(KeyedPagerAdapter adapter) {
        if (viewPager != null) {
            viewPager.removeAllViews();
            removeView(viewPager);
        }
        viewPager = new ViewPager(getContext());
        // Height 0 with weight 1 gives the pager all the height below the strip.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        // Forwarded through the overridable method so subclasses also see selections made by
        // swiping.
        viewPager.setOnPageChangeListener(new ViewPageScrollListener() {
            @Override
            public void onPageSelected(int position) {
                TXTabViewPage.this.onPageSelected(position);
            }
        });
        viewPager.setAdapter(adapter);
        tabStrip.removeAllViews();
        List keys = adapter.getPageKeys();
        int padding = getResources().getDimensionPixelSize(R.dimen.title_button_padding);
        // A null key list gives no tabs; keys must be Strings or the cast fails.
        for (int i = 0; keys != null && i < keys.size(); i++) {
            // Copied into a final so each tab's listener keeps its own index: tab i opens page i.
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText((String) keys.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
            tabStrip.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // With one page or none the strip is hidden, though its single tab is still coloured.
        tabStrip.setVisibility(keys != null && keys.size() > 1 ? VISIBLE : GONE);
        // The pager does not report its first page, so the first tab is highlighted here.
        onPageSelected(0);
    }

    public void onPageSelected(int position) {
        // Every child is cast to TextView, so only tabs may be added to the strip; a position
        // outside the tabs leaves all of them unselected.
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((TextView) tabStrip.getChildAt(i)).setTextColor(getResources().getColor(
                    i == position ? R.color.categroy_tab_selected : R.color.categroy_tab_unselected));
        }
    }
}
