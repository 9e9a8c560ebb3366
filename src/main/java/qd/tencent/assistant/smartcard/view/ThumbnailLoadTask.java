/*
 * Loads one image from ThumbnailCache on a background thread, then on the UI thread makes it the
 * background of a TextView and clears its text. The owning CompetitiveQuickEntranceView is passed
 * to the cache as the callback for the request.
 */
package qd.tencent.assistant.smartcard.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.TextView;

import com.tencent.assistant.thumbnailCache.ThumbnailCache;

class ThumbnailLoadTask extends AsyncTask<Void, Bitmap, Bitmap>
{

    final CompetitiveQuickEntranceView quickEntranceView;
    
    final String imageUrl;
    final TextView targetView;

    ThumbnailLoadTask(CompetitiveQuickEntranceView layout, String url,
            TextView view)
    {
        this.quickEntranceView = layout;
        imageUrl = url;
        targetView = view;
    }

    @Override
    protected Bitmap doInBackground(Void... params)
    {
        return loadThumbnail(params);
    }

    @Override
    protected void onPostExecute(Bitmap result)
    {
        showThumbnail(result);
    }

    protected Bitmap loadThumbnail(Void... params)
    {
        // Runs inside doInBackground, so the cache lookup stays off the UI thread.
        return ThumbnailCache.getInstance().getThumbnail(
                imageUrl, 1, quickEntranceView );
    }

    protected void showThumbnail(Bitmap bitmap)
    {
        // A null or recycled bitmap leaves the text and background untouched.
        if ((bitmap != null) && (!bitmap.isRecycled()))
        {
            targetView.setText("");
            targetView.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
    }

}
