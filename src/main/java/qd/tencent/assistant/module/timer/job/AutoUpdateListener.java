/*
 * Called around one automatic update round: onCheckStart before the request, onCheckFinished after
 * it.
 */
package qd.tencent.assistant.module.timer.job;

/**
 * Progress of one automatic update round.
 */
public interface AutoUpdateListener {
    void onCheckStart();

    /** The updates found were queued for silent download. */
    void onCheckFinished();
}
