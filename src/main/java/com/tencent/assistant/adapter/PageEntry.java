/*
 * Pairs one pager page's key with its view, and records the KeyedPagerAdapter that created it.
 */
package com.tencent.assistant.adapter;

import android.view.View;

public class PageEntry {
    public String key;
    final KeyedPagerAdapter owner;
    public View view;

    public PageEntry(KeyedPagerAdapter owner, String key, View view) {
        this.owner = owner;
        this.key = key;
        this.view = view;
    }
}
