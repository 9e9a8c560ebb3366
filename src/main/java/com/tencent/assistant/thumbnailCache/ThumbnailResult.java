/*
 * Passed to ThumbnailCallback. url is the requested one, even when null, and a null bitmap routes
 * the result to thumbnailRequestFailed.
 */
package com.tencent.assistant.thumbnailCache;

import android.graphics.Bitmap;

/**
 * A loaded image and the URL it came from (bitmap null when loading failed).
 */
public class ThumbnailResult {
    private final String url;
    public final Bitmap bitmap;

    public ThumbnailResult(String url, Bitmap bitmap) {
        this.url = url;
        this.bitmap = bitmap;
    }

    public String getUrl() {
        return url;
    }
}
