/*
 * Base for adapters that show a list's items in order, with each item's id being its position;
 * subclasses bind views in getView and read the shared items list.
 */
package com.tencent.assistant.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter whose rows are the items of a list (a null list has no rows).
 */
public abstract class ListDataAdapter extends BaseAdapter {
    /**
     * The list is held, not copied, so the caller's later changes show once notifyDataSetChanged
     * runs.
     */
    protected final List items;

    protected ListDataAdapter(List items) {
        this.items = items;
    }

    /** A copy of list to own, empty for null. */
    protected static List copyOf(List list) {
        return list == null ? new ArrayList() : new ArrayList(list);
    }

    /** The first page replaces the rows, later pages are appended. */
    public void refreshData(boolean firstPage, List list) {
        if (firstPage) {
            items.clear();
        }
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when rows are inserted or removed.
        return position;
    }
}
