/*
 * Opens a recommend row's browser URL in BrowserActivity on click, putting the URL in an intent
 * extra and starting the activity from the adapter's context.
 */
package com.tencent.assistant.adapter;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.BrowserActivity;
import com.tencent.assistant.model.SimpleAppModel;

class RecommendBrowserClickListener implements View.OnClickListener {
    final AppTabRecommendAdapter adapter;
    final SimpleAppModel model;

    RecommendBrowserClickListener(AppTabRecommendAdapter adapter, SimpleAppModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, BrowserActivity.class);
        // The model must be non-null here.
        intent.putExtra("com.tencent.assistant.BROWSER_URL", this.model.browserUrl);
        this.adapter.context.startActivity(intent);
    }
}
