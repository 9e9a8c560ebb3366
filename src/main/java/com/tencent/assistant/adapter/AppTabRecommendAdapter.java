/*
 * Keeps AppAdapter's rows but swaps in recommend pieces through its factory overrides: a
 * RecommendViewHolder for every row and recommend click listeners for row, button and browser
 * taps. handleAppStateClick is the shared install path: it shows the related-apps loading area
 * when a row holder exists, then runs the adapter's app action under the row's slot name.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.view.View;

import com.tencent.assistant.model.SimpleAppModel;

import java.util.List;

/**
 * The app tab's recommend list: the rows of AppAdapter with the recommend click listeners.
 */
public class AppTabRecommendAdapter extends AppAdapter {
    public AppTabRecommendAdapter(Context context, View listView, List apps) {
        super(context, listView, apps);
    }

    /** holder is the app row's holder, or null for a picture card. */
    static void handleAppStateClick(AppTabRecommendAdapter adapter, SimpleAppModel model, int position, RecommendViewHolder holder) {
        if (holder != null) {
            showOneMoreLoading(adapter, holder, model);
        }
        adapter.handleAppAction(model, buildSlotName(adapter, position));
    }

    @Override
    AppViewHolder newHolder() {
        return new RecommendViewHolder(this);
    }

    @Override
    View.OnClickListener rowListener(SimpleAppModel model, int position) {
        // Models with a link get the action listener; all others open details.
        return hasLink(model) ? new RecommendActionClickListener(this, model, position) : new RecommendDetailClickListener(this, model, position);
    }

    @Override
    View.OnClickListener buttonListener(AppViewHolder holder, SimpleAppModel model, int position) {
        // A null holder marks a picture card, which gets the plain item listener; app rows get the
        // install listener with their holder, and the cast relies on newHolder always creating a
        // RecommendViewHolder.
        return holder == null ? new RecommendItemClickListener(this, model, position) : new RecommendInstallClickListener(this, model, position, (RecommendViewHolder) holder);
    }

    @Override
    View.OnClickListener browserListener(SimpleAppModel model) {
        return new RecommendBrowserClickListener(this, model);
    }
}
