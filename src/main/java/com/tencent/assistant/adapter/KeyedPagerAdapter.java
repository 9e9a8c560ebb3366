/*
 * Serves a list of keyed views to a ViewPager, one page per view, in the order they were added.
 * Pages are stored as PageEntry objects. instantiateItem attaches the entry's view to the
 * container and returns that view as the page object, which lets isViewFromObject compare by
 * identity.
 */
package com.tencent.assistant.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public class KeyedPagerAdapter extends PagerAdapter {
    private ArrayList entries = new ArrayList();

    public KeyedPagerAdapter() {
    }

    public void addPage(String key, View view) {
        // A null key or view is ignored silently, and duplicate keys are accepted.
        if (key != null && view != null) {
            PageEntry entry = new PageEntry(this, key, view);
            this.entries.add(entry);
        }
    }

    // Returns null when no pages have been added.
    public ArrayList getPageKeys() {
        ArrayList keys;
        if (this.entries != null && this.entries.size() > 0) {
            keys = new ArrayList();

            // Keys come back in the same order as the pages.
            for (Iterator iterator = this.entries.iterator(); iterator.hasNext(); ) {
                keys.add(((PageEntry) iterator.next()).key);
            }
        } else {
            keys = null;
        }

        return keys;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PageEntry entry = (PageEntry) this.entries.get(position);
        if (entry != null) {
            container.removeView(entry.view);
        }

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = null;
        PageEntry entry = (PageEntry) this.entries.get(position);
        if (entry != null) {
            container.addView(entry.view);
            item = entry.view;
        }

        return item;
    }

    @Override
    public int getCount() {
        return this.entries != null ? this.entries.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void clear() {
        // Does not call notifyDataSetChanged, so the pager learns of the change only when the
        // caller notifies it.
        this.entries.clear();
    }
}
