/*
 * Plain mutable holder. The stat fields are public and read through getters, while the timestamp,
 * update time and two lists are written through setters.
 */
package com.tencent.assistant.model;

import java.util.List;

/**
 * A page's data (list and times) together with the stat context its clicks report.
 */
public class CacheModel {
    public int sourceScene;
    public long sourceId;
    public long sourceSlot;
    public long searchId;
    public long status;
    /**
     * These String fields start as "" rather than null, so their getters return "" until a caller
     * assigns null.
     */
    public String extraData = "";
    public String extraInfo = "";
    public String statExtra = "";
    public String sourceTag = "";
    public String slotId = "";
    public long timestamp;
    public long updateTime;
    public List items;
    public List appList;

    public int getSourceScene() {
        return sourceScene;
    }

    public long getSourceId() {
        return sourceId;
    }

    public long getSourceSlot() {
        return sourceSlot;
    }

    public long getSearchId() {
        return searchId;
    }

    public long getStatus() {
        return status;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getStatExtra() {
        return statExtra;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Both lists are raw Lists stored by reference, with no copy and no element type check.
     */
    public void setItems(List items) {
        this.items = items;
    }

    public void setAppList(List appList) {
        this.appList = appList;
    }
}
