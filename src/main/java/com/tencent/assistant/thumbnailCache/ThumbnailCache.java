/*
 * Serves images by URL. A hit comes straight from the LRU memory cache; a miss returns null at
 * once while a TemporaryThreadManager thread downloads and decodes the image, stores it and posts
 * the outcome to the callback through the main handler. Only successful loads enter the cache, so
 * a URL that failed is fetched again on the next request.
 */
package com.tencent.assistant.thumbnailCache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The app's image cache: images by URL in memory (an eighth of the heap).
 */
public class ThumbnailCache {
    private static final ThumbnailCache instance = new ThumbnailCache();
    /**
     * The budget is in bytes because sizeOf returns each bitmap's byte count; with a 64 MB heap
     * limit the cache holds up to 8 MB before it evicts the least recently used image.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static ThumbnailCache getInstance() {
        return instance;
    }

    /**
     * The cached image, or null after starting to load it on a worker thread; the callback then
     * hears the result on the main thread. type is the caller's image kind (1 = icon).
     */
    public Bitmap getThumbnail(final String url, int type, final ThumbnailCallback callback) {
        Bitmap cached = url == null ? null : cache.get(url);
        // A recycled bitmap can no longer be drawn, so it counts as a miss and is loaded again; a
        // hit never calls the callback.
        if (cached != null && !cached.isRecycled())
            return cached;
        // Two misses for the same URL each start their own load, and the later put replaces the
        // earlier bitmap.
        TemporaryThreadManager.get().start(new Runnable() {
            @Override
            public void run() {
                // A null url skips the cache, fails in load and ends in thumbnailRequestFailed.
                final ThumbnailResult result = new ThumbnailResult(url, load(url));
                if (result.bitmap != null)
                    cache.put(url, result.bitmap);
                if (callback != null)
                    HandlerUtils.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (result.bitmap != null)
                                callback.thumbnailRequestCompleted(result);
                            else
                                callback.thumbnailRequestFailed(result);
                        }
                    });
            }
        });
        return null;
    }

    private static Bitmap load(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connect within 10 s and read within 15 s; a timeout throws and ends as null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            // Error responses throw from getInputStream, and data that will not decode makes
            // decodeStream return null, so both end as a failed load.
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null)
                conn.disconnect();
        }
    }
}
