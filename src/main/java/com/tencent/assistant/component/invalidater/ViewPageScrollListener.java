/*
 * Lets a subclass override only the page callbacks it needs; every method here, including
 * onInvalidateMessage, does nothing by default.
 */
package com.tencent.assistant.component.invalidater;

import android.support.v4.view.ViewPager;

/**
 * Page-change listener with empty defaults, plus a hook for the invalidate messages of a paged
 * view.
 */
public class ViewPageScrollListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Not part of ViewPager.OnPageChangeListener, so the pager never calls it itself.
     */
    public void onInvalidateMessage(ViewInvalidateMessage message) {
    }
}
