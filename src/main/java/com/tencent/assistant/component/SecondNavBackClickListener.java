/*
 * Sends the title bar's back tap to the hosting activity. A BaseActivity first gets handleBack,
 * and onBackPressed runs only when that returns false. Other activities go straight to
 * onBackPressed, and a non-activity context does nothing. Reporting uses an empty slot id and
 * position 0.
 */
package com.tencent.assistant.component;

import android.app.Activity;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.utils.XLog;

class SecondNavBackClickListener extends OnTMAParamClickListener {

    final SecondNavigationTitleView view;

    SecondNavBackClickListener(SecondNavigationTitleView secondnavigationtitleview) {
        super();
        this.view = secondnavigationtitleview;
    }

    @Override
    public void onTMAClick(View v) {
        XLog.v("SecondNavigationTitleView", "instanceof:" + (view.context instanceof BaseActivity));

        if ((view.context instanceof BaseActivity ? !((BaseActivity) view.context).handleBack() : true) && (view.context instanceof Activity)) {
            ((Activity) view.context).onBackPressed();
        }
    }

    @Override
    public String getSlotId() {
        return "";
    }

    @Override
    public int getPosition() {
        return 0;
    }

}
