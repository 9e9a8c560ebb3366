/*
 * Exactly one method is called per started load, always on the main thread; cache hits call
 * neither.
 */
package com.tencent.assistant.thumbnailCache;

/**
 * Told on the main thread when an image requested from ThumbnailCache has loaded or failed.
 */
public interface ThumbnailCallback {
    void thumbnailRequestCompleted(ThumbnailResult result);

    void thumbnailRequestFailed(ThumbnailResult result);
}
