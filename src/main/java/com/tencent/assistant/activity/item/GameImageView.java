/*
 * Files an exposure report every time the view is attached to a window, so a view that is detached
 * and attached again, as in a recycled list, reports again. Reporting stays off until
 * setReportInfo supplies a non-zero page id.
 */
package com.tencent.assistant.activity.item;

import android.content.Context;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.report.ReportManager;
import com.tencent.assistant.utils.TextUtil;

/**
 * Banner picture of the game page; reports its exposure (action 100) when it is attached.
 */
public class GameImageView extends TXImageView {
    private int reportPageId;
    private int reportIndex;
    private int reportType;

    public GameImageView(Context context) {
        super(context);
    }

    /** index is 0-based; its slot is index + 1. */
    public void setReportInfo(int pageId, int index, int type) {
        reportPageId = pageId;
        reportIndex = index;
        reportType = type;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (reportPageId != 0) {
            // The source is the host BaseActivity's page id, or 2000 when the context is any other
            // kind of Context.
            int source = getContext() instanceof BaseActivity ? ((BaseActivity) getContext()).getActivityPageId() : 2000;
            ReportManager.getInstance().report(reportPageId, source, TextUtil.parseSlotId(reportIndex + 1), 100, (byte) reportType, null);
        }
    }
}
