/*
 * Loads one picture by URL on a worker thread while the view fades itself in over 300 ms.
 * setPicUrl resets the pending state, starts the fade and calls retryLoad. retryLoad shows the
 * spinner and asks ThumbnailCache for the bitmap, with this view as callback. A bitmap returned at
 * once is posted straight to the image. A later success or failure arrives through the callback
 * methods, which during the fade only record it in pendingImage or shouldRetry. Outside the fade,
 * a success goes to PicViewHandler as message 0, and a failure swaps the spinner for the retry
 * text.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.thumbnailCache.ThumbnailCache;
import com.tencent.assistant.thumbnailCache.ThumbnailCallback;
import com.tencent.assistant.thumbnailCache.ThumbnailResult;
import com.tencent.assistant.utils.TemporaryThreadManager;

/**
 * A picture that fades in while it loads. A result or a retry that arrives during the fade waits
 * for its end (PicViewAnimationListener); a failed load shows a retry text.
 */
public class PicView extends FrameLayout implements ThumbnailCallback {
    public interface PicClickCallback {
        void onPicClick();
    }

    /**
     * Set by setPicUrl; while it is true, thumbnail callbacks are only recorded.
     */
    boolean animating;
    /**
     * The last result that completed during the fade, or null when none is waiting.
     */
    ThumbnailResult pendingImage;
    /**
     * Set by a failure during the fade, and cleared whenever a load starts.
     */
    boolean shouldRetry;
    final Handler handler = new PicViewHandler(this);
    final View loadingView;
    final View emptyView;
    PicClickCallback callback;
    private final ImageView imageView;
    private String url;

    public PicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView);
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView empty = new TextView(context);
        empty.setText(R.string.load_fail);
        empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });
        empty.setVisibility(GONE);
        emptyView = empty;
        addView(emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        imageView.setOnClickListener(new PicViewClickListener(this));
    }

    public void setPicUrl(String url) {
        this.url = url;
        // Cleared so that a result or failure recorded for the previous URL is not applied to the
        // new one.
        pendingImage = null;
        shouldRetry = false;
        animating = true;
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(300);
        fadeIn.setAnimationListener(new PicViewAnimationListener(this));
        startAnimation(fadeIn);
        retryLoad();
    }

    void retryLoad() {
        shouldRetry = false;
        loadingView.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
        // Captured before the thread starts, so the worker loads this call's URL even if setPicUrl
        // changes url meanwhile.
        final String loadUrl = url;
        TemporaryThreadManager.get().start(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = ThumbnailCache.getInstance().getThumbnail(loadUrl, 1, PicView.this);
                // On null nothing happens here, and showing the image is left to the callback
                // methods.
                if (bitmap != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // View changes must run on the UI thread, hence the post from the
                            // worker.
                            loadingView.setVisibility(GONE);
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        });
    }

    void showImage(ThumbnailResult result) {
        // Null or recycled bitmaps are skipped, because drawing a recycled bitmap throws.
        if (result.bitmap != null && !result.bitmap.isRecycled()) {
            imageView.setImageBitmap(result.bitmap);
        }
    }

    @Override
    public void thumbnailRequestCompleted(ThumbnailResult result) {
        // During the fade only the newest result is kept, and an earlier one is overwritten.
        if (animating) {
            pendingImage = result;
        } else {
            handler.obtainMessage(0, result).sendToTarget();
        }
    }

    @Override
    public void thumbnailRequestFailed(ThumbnailResult result) {
        if (animating) {
            shouldRetry = true;
        } else {
            // Posted so the views change on the UI thread. Tapping the retry text then calls
            // retryLoad again.
            post(new Runnable() {
                @Override
                public void run() {
                    loadingView.setVisibility(GONE);
                    emptyView.setVisibility(VISIBLE);
                }
            });
        }
    }
}
