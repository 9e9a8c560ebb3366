/*
 * Passes a tap on the picture view to its callback's onPicClick, and drops the tap when no
 * callback is set.
 */
package com.tencent.assistant.component;

import android.view.View;

class PicViewClickListener implements android.view.View.OnClickListener {

    final PicView view;

    PicViewClickListener(PicView picview) {
        super();
        this.view = picview;
    }

    @Override
    public void onClick(View v) {
        if (view.callback != null) {
            view.callback.onPicClick();
        }
    }

}
