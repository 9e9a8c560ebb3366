/*
 * Base for click listeners that also report each click. onClick stores the view id, runs the
 * subclass's onTMAClick, then builds the report from the hooks: slot, action id, params, extra
 * info and recommend id.
 */
package com.tencent.assistant.component.listener;

import android.text.TextUtils;
import android.view.View;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.report.ReportManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Click listener that runs onTMAClick and then reports the click. Subclasses override the report
 * hooks they use; getExtraData falls back to getExtraParams, the Map of report params.
 */
public abstract class OnTMAClickListener implements View.OnClickListener {
    private int clickViewId;
    private int position;

    @Override
    public void onClick(View v) {
        // Stored before onTMAClick so that code can read getClickViewId.
        clickViewId = v.getId();
        onTMAClick(v);
        reportClick(v);
    }

    public void onTMAClick(View v) {
    }

    /** Reports (page, previous page, slot, action, extras[, recommend id]) for a BaseActivity host. */
    protected void reportClick(View v) {
        // Clicks from views whose context is not a BaseActivity, such as a wrapped context, still
        // run onTMAClick but are never reported.
        if (!(v.getContext() instanceof BaseActivity)) {
            return;
        }
        BaseActivity activity = (BaseActivity) v.getContext();
        String slot = getSlotId();
        // An empty getSlotId falls back to a String tag under tma_st_slot_tag; otherwise slot
        // stays null or empty.
        if (TextUtils.isEmpty(slot) && v.getTag(R.id.tma_st_slot_tag) instanceof String) {
            slot = (String) v.getTag(R.id.tma_st_slot_tag);
        }
        Object extra = getExtraData();
        // A byte[] from getExtraData is not params: params then come from getExtraParams, and the
        // bytes may serve as the recommend id below.
        Map params = extra instanceof Map ? (Map) extra : getExtraParams();
        String info = getExtraInfo();
        if (!TextUtils.isEmpty(info)) {
            // The extra info is written into the subclass's own map when it returns one, and never
            // replaces an existing tma_st_extradata entry.
            params = params != null ? params : new HashMap();
            if (!params.containsKey("tma_st_extradata")) {
                params.put("tma_st_extradata", info);
            }
        }
        byte[] recommendId = getRecommendId();
        // getRecommendId wins over bytes from getExtraData.
        if (recommendId == null && extra instanceof byte[]) {
            recommendId = (byte[]) extra;
        }
        // The two report calls also differ in their type byte.
        if (recommendId == null) {
            ReportManager.getInstance().report(activity.getActivityPageId(), activity.getActivityPrePageId(), slot, getActionId(), (byte) 1, params);
        } else {
            ReportManager.getInstance().reportUserActionWithRecommendId(activity.getActivityPageId(), activity.getActivityPrePageId(), slot, getActionId(), (byte) 2, params, recommendId);
        }
    }

    /** Id of the last clicked view. */
    public int getClickViewId() {
        return clickViewId;
    }

    /** Zero-based position of the clicked item, set by the adapter that binds this listener. */
    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /** One-based click position. */
    public int getClickPosition() {
        // Position 0 reports as 1.
        return getPosition() + 1;
    }

    public String getSlotId() {
        return null;
    }

    /** 200 = a plain click. */
    public int getActionId() {
        return 200;
    }

    /** A Map of report params or the byte[] recommend data. */
    public Object getExtraData() {
        return getExtraParams();
    }

    public Map getExtraParams() {
        return null;
    }

    public byte[] getRecommendId() {
        return null;
    }

    public String getExtraInfo() {
        return null;
    }
}
