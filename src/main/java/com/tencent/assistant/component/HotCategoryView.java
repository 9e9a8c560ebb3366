/*
 * Builds an equal-width row of cards from ColorCardItem data, with one TextView per card labelled
 * with its name. Each card starts its own ThumbnailLoadTask with the image URL and its view.
 * Completed thumbnails are forwarded as message 1 to HotCategoryHandler, which is built with this
 * view. items and textViews are filled in step, so the same index names a card and its view.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.thumbnailCache.ThumbnailCallback;
import com.tencent.assistant.thumbnailCache.ThumbnailResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of hot categories: each card shows its name until its picture arrives, and a tap opens its
 * link.
 */
public class HotCategoryView extends LinearLayout implements ThumbnailCallback {
    final Context context;
    final List items = new ArrayList();
    final List textViews = new ArrayList();
    private final Handler handler = new HotCategoryHandler(this);

    public HotCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setItems(List<ColorCardItem> cards) {
        // Views and both lists are cleared first, so a second call replaces the row instead of
        // appending to it.
        removeAllViews();
        items.clear();
        textViews.clear();
        for (ColorCardItem item : cards) {
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setText(item.getName());
            // Cards without an action URL get no click listener and do nothing when tapped.
            if (item.getActionUrl() != null) {
                view.setOnClickListener(new HotCategoryClickListener(this, item.getActionUrl(), item.getActionUrl().getUrl()));
            }
            // Width 0 with weight 1 makes all cards share the row equally; for example, 4 cards
            // take a quarter each.
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            items.add(item);
            textViews.add(view);
            new ThumbnailLoadTask(this, item.getImageUrl(), view).execute(new Void[0]);
        }
    }

    @Override
    public void thumbnailRequestCompleted(ThumbnailResult result) {
        // The message is handled on the thread that created the handler, which is the thread that
        // built this view. The result object is passed along as is.
        handler.obtainMessage(1, result).sendToTarget();
    }

    /**
     * A failed thumbnail is ignored, so the card keeps its text label.
     */
    @Override
    public void thumbnailRequestFailed(ThumbnailResult result) {
    }
}
