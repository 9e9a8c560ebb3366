/*
 * Opens the feedback activity from the title bar's context on each tap. It passes no extras and
 * does no click reporting, unlike the home and search buttons, which pass the page id.
 */
package com.tencent.assistant.component;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.HelperFeedbackActivity;

class SecondNavFeedbackClickListener implements android.view.View.OnClickListener {

    final SecondNavigationTitleView view;

    SecondNavFeedbackClickListener(SecondNavigationTitleView secondnavigationtitleview) {
        super();
        this.view = secondnavigationtitleview;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(view.context, HelperFeedbackActivity.class);
        view.context.startActivity(intent);
    }

}
