/*
 * Keeps a list of task filters, each a tag, package name, version code and version type. The list
 * is loaded from TaskFilterTable once, when the singleton is created. hasFilter answers whether a
 * package and version pair is filtered, while addFilter and removeFilter change the in-memory list
 * and the table together so the two stay in step.
 */
package com.tencent.assistant.manager;

import android.text.TextUtils;

import com.tencent.assistant.db.table.TaskFilterTable;
import com.tencent.assistant.download.TaskFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TaskFilterManager {
    private static TaskFilterManager instance;
    private List filters;
    private TaskFilterTable filterDb;

    public static synchronized TaskFilterManager getInstance() {
        if (instance == null) {
            instance = new TaskFilterManager();
        }
        return instance;
    }

    private TaskFilterManager() {
        loadFilters();
    }

    private void loadFilters() {
        this.filters = new ArrayList();
        this.filterDb = new TaskFilterTable();
        List loadedFilters = this.filterDb.getAll();
        if (loadedFilters != null && !loadedFilters.isEmpty()) {
            this.filters.addAll(loadedFilters);
        }
    }

    public boolean hasFilter(String pkgName, int versionCode, int versionType) {
        if (!TextUtils.isEmpty(pkgName)) {
            Iterator it = this.filters.iterator();
            while (it.hasNext()) {
                TaskFilter filter = (TaskFilter) it.next();
                // Package names match ignoring case, while version code and type must match
                // exactly; an empty package name never matches.
                if (pkgName.equalsIgnoreCase(filter.packageName) && versionCode == filter.versionCode && versionType == filter.versionType) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean addFilter(String tag, String pkgName, int versionCode, int versionType) {
        // A filter needs a non-empty tag, and a duplicate package, version code and type is
        // rejected even under a different tag.
        if (!TextUtils.isEmpty(tag) && !hasFilter(pkgName, versionCode, versionType)) {
            TaskFilter filter = new TaskFilter(tag, pkgName, versionCode, versionType);
            if (!hasFilter(pkgName, versionCode, versionType)) {
                this.filters.add(filter);
                this.filterDb.insert(filter);
                return true;
            }
        }
        return false;
    }

    public boolean removeFilter(String tag) {
        if (TextUtils.isEmpty(tag) || this.filters.isEmpty()) {
            return false;
        }
        // Matches are collected first and removed afterwards, so the index loop never runs over a
        // shrinking list. Tags match ignoring case: with tags A, a and B, removing a drops two
        // filters.
        List removeList = new ArrayList();
        for (int i = 0; i < this.filters.size(); i++) {
            TaskFilter filter = (TaskFilter) this.filters.get(i);
            if (tag.equalsIgnoreCase(filter.tag)) {
                removeList.add(filter);
            }
        }
        if (removeList.isEmpty()) {
            return false;
        }
        this.filters.removeAll(removeList);
        this.filterDb.deleteByTag(tag);
        return true;
    }
}
