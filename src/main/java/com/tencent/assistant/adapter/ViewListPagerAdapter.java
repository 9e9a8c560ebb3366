/*
 * Serves a caller-supplied list of views to a ViewPager, one page per element, using each view
 * itself as the page object.
 */
package com.tencent.assistant.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
    private List views = null;

    /**
     * The list is kept by reference and must not be null, since getCount reads its size directly.
     */
    public ViewListPagerAdapter(List views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) this.views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each view must not already have a parent, since addView rejects such a child.
        container.addView((View) this.views.get(position));
        return this.views.get(position);
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
