/*
 * The url field keeps the last requested URL. Cache callbacks come back through this view and pass
 * through showImage, which posts to the main thread and drops any bitmap whose URL no longer
 * matches, so a recycled row never shows an old image.
 */
package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.assistant.thumbnailCache.ThumbnailCache;
import com.tencent.assistant.thumbnailCache.ThumbnailCallback;
import com.tencent.assistant.thumbnailCache.ThumbnailResult;
import com.tencent.assistant.utils.HandlerUtils;

/**
 * ImageView that shows a default picture, then the image of a URL loaded through the thumbnail
 * cache. Only the last requested URL is shown.
 */
public class TXImageView extends ImageView implements ThumbnailCallback {
    public enum TXImageViewType {
        NETWORK_IMAGE_ICON
    }

    private String url;

    public TXImageView(Context context) {
        super(context);
    }

    public TXImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** defaultResId -1 (or 0) shows nothing until the image arrives. */
    public void updateImageView(String url, int defaultResId, TXImageViewType type) {
        // Set before the request, so late results for an earlier URL are ignored.
        this.url = url;
        // a cached image shows at once (rebinding a row must not flash the default); else it loads
        Bitmap cached = TextUtils.isEmpty(url) ? null : ThumbnailCache.getInstance().getThumbnail(url, 1, this);
        if (cached != null) {
            setImageBitmap(cached);
        } else if (defaultResId > 0) {
            setImageResource(defaultResId);
        } else {
            setImageDrawable(null);
        }
    }

    @Override
    public void thumbnailRequestCompleted(ThumbnailResult result) {
        // The result's own URL is passed on, so the match is made against what was loaded, not
        // against what is wanted now.
        showImage(result.getUrl(), result.bitmap);
    }

    @Override
    public void thumbnailRequestFailed(ThumbnailResult result) {
    }

    private void showImage(final String imageUrl, final Bitmap bitmap) {
        // A null bitmap from the cache is ignored.
        if (bitmap == null) {
            return;
        }
        HandlerUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // A recycled bitmap cannot be drawn, so it is skipped.
                if (!bitmap.isRecycled() && imageUrl != null && imageUrl.equals(url)) {
                    setImageBitmap(bitmap);
                }
            }
        });
    }
}
