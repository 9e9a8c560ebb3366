/*
 * Starts the app search activity from the title bar on each tap. When the context is a
 * BaseActivity, the intent carries the current page id as preActivityTagName, tagging the page the
 * search was opened from.
 */
package com.tencent.assistant.component;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.AppSearchActivity;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAClickListener;

class SecondNavSearchClickListener extends OnTMAClickListener {

    final SecondNavigationTitleView view;

    SecondNavSearchClickListener(SecondNavigationTitleView secondnavigationtitleview) {
        super();
        this.view = secondnavigationtitleview;
    }

    @Override
    public void onTMAClick(View v) {
        Intent intent = new Intent(view.context, AppSearchActivity.class);
        if (view.context instanceof BaseActivity) {
            intent.putExtra("preActivityTagName", ((BaseActivity) view.context).getActivityPageId());
        }
        view.context.startActivity(intent);
    }

}
