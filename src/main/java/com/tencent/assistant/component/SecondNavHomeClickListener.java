/*
 * Starts the main activity from the title bar on each tap. It adds the current page id as
 * preActivityTagName when the context is a BaseActivity; no intent flags are added here.
 */
package com.tencent.assistant.component;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.activity.MainActivity;
import com.tencent.assistant.component.listener.OnTMAClickListener;

class SecondNavHomeClickListener extends OnTMAClickListener {

    final SecondNavigationTitleView view;

    SecondNavHomeClickListener(SecondNavigationTitleView secondnavigationtitleview) {
        super();
        this.view = secondnavigationtitleview;
    }

    @Override
    public void onTMAClick(View v) {
        Intent intent = new Intent(view.context, MainActivity.class);
        if (view.context instanceof BaseActivity) {
            intent.putExtra("preActivityTagName", ((BaseActivity) view.context).getActivityPageId());
        }
        view.context.startActivity(intent);
    }

}
