/*
 * Starts BrowserActivity from the adapter's context, passing the video URL under the BROWSER_URL
 * extra key. The model is fixed when the listener is made, and its URL is read at click time.
 */
package com.tencent.assistant.adapter;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.BrowserActivity;
import com.tencent.assistant.model.SimpleAppModel;

/**
 * Opens a quality card's video page in BrowserActivity.
 */
class VideoClickListener implements View.OnClickListener {
    final DownloadExpandableAdapter adapter;
    final SimpleAppModel model;

    VideoClickListener(DownloadExpandableAdapter adapter, SimpleAppModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, BrowserActivity.class);
        intent.putExtra("com.tencent.assistant.BROWSER_URL", model.videoUrl);
        adapter.context.startActivity(intent);
    }
}
