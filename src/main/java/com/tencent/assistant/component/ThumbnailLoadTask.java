/*
 * Loads a thumbnail off the main thread and sets it as a text view's background. doInBackground
 * asks the thumbnail cache for the key, passing 1 and the category view. onPostExecute then runs
 * on the UI thread, clears the text and applies the bitmap when it is non-null and not recycled.
 */
package com.tencent.assistant.component;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.TextView;

import com.tencent.assistant.thumbnailCache.ThumbnailCache;

class ThumbnailLoadTask extends AsyncTask {

    final HotCategoryView view;
    final String key;
    final TextView textView;

    ThumbnailLoadTask(HotCategoryView hotcategoryview, String key, TextView textView) {
        super();
        this.view = hotcategoryview;
        this.key = key;
        this.textView = textView;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadThumbnail((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showBitmap((Bitmap) obj);
    }

    protected Bitmap loadThumbnail(Void[] params) {
        return ThumbnailCache.getInstance().getThumbnail(key, 1, view);
    }

    protected void showBitmap(Bitmap bitmap) {
        // A null or recycled bitmap leaves the text view's text and background as they were.
        if (bitmap != null && !bitmap.isRecycled()) {
            textView.setText("");
            textView.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
        super.onPostExecute(bitmap);
    }
}
