/*
 * Each listener keeps the view, action URL and link fixed at construction. On every tap it builds
 * a fresh bundle and adds the calling page's id under preActivityTagName.
 */
package com.tencent.assistant.component;

import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.protocol.jce.ActionUrl;

/**
 * Opens the category's link through LinkRouter, with its action URL in the bundle.
 */
class HotCategoryClickListener extends OnTMAClickListener {

    final HotCategoryView view;
    final ActionUrl actionUrl;
    final String link;

    HotCategoryClickListener(HotCategoryView view, ActionUrl actionUrl, String link) {
        super();
        this.view = view;
        this.actionUrl = actionUrl;
        this.link = link;
    }

    @Override
    public void onTMAClick(View v) {
        Bundle bundle = new Bundle();
        // Only a BaseActivity context can supply a page id, so other contexts open the link
        // without the previous-page tag.
        if (view.context instanceof BaseActivity) {
            bundle.putSerializable("preActivityTagName", ((BaseActivity) view.context).getActivityPageId());
        }
        bundle.putSerializable("com.tencent.assistant.ACTION_URL", actionUrl);
        LinkRouter.open(view.context, link, bundle);
    }

}
