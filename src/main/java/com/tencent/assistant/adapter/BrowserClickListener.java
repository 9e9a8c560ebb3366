/*
 * Opens the model's browser URL in BrowserActivity when a view is clicked, passing it as an intent
 * extra and starting the activity from the adapter's context.
 */
package com.tencent.assistant.adapter;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.BrowserActivity;
import com.tencent.assistant.model.SimpleAppModel;

class BrowserClickListener implements View.OnClickListener {
    final AppAdapter adapter;
    final SimpleAppModel model;

    BrowserClickListener(AppAdapter adapter, SimpleAppModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, BrowserActivity.class);
        // The model must be non-null; a null browserUrl is passed along as is.
        intent.putExtra("com.tencent.assistant.BROWSER_URL", this.model.browserUrl);
        this.adapter.context.startActivity(intent);
    }
}
