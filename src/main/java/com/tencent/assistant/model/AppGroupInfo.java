/*
 * Mutable holder for one app group, filled through setters; only the id and the name can be read
 * back.
 */
package com.tencent.assistant.model;

import java.util.Map;

/**
 * One group of apps (essentials group or subject): id, name, text, icon, order, style and extras.
 */
public class AppGroupInfo {
    private int groupId;
    private String groupName;
    private String description;
    private String iconUrl;
    private int sortIndex;
    private int style;
    private int count;
    /**
     * Raw Map stored by reference; its key and value types are not checked here.
     */
    private Map extra;

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupId(long id) {
        // The long id is narrowed to int, keeping its low 32 bits: 5 stays 5, but 4294967301
        // becomes 5.
        this.groupId = (int) id;
    }

    public void setGroupName(String name) {
        this.groupName = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String url) {
        this.iconUrl = url;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setExtra(Map extra) {
        this.extra = extra;
    }
}
