/*
 * Applies a loaded thumbnail to the hot category text views whose item image URL matches the
 * result's URL. It clears each matching view's text so the image alone shows.
 */
package com.tencent.assistant.component;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.thumbnailCache.ThumbnailResult;

class HotCategoryHandler extends Handler {

    final HotCategoryView view;

    HotCategoryHandler(HotCategoryView hotcategoryview) {
        super();
        this.view = hotcategoryview;
    }

    @Override
    public void handleMessage(Message message) {
        // Only what 1 is handled; other messages are ignored.
        if (message.what == 1) {

            ThumbnailResult result = (ThumbnailResult) message.obj;

            // Stopping at the shorter of the item and text view lists keeps the index valid for
            // both. Every matching slot is filled, so two items sharing a URL both get the image.
            int count = Math.min(view.items.size(), view.textViews.size());
            for (int i = 0; i < count; i++) {

                if (((ColorCardItem) view.items.get(i)).getImageUrl().equals(result.getUrl())) {
                    Bitmap bitmap = result.bitmap;
                    // A null or recycled bitmap leaves the view's text in place.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        TextView textView = (TextView) view.textViews.get(i);
                        textView.setText("");
                        textView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    }

                }

            }

        }
    }

}
