/*
 * Picks one bulk action for the download list from DownloadProxy's task counts and hands it to a
 * DownloadGridStateUpdater posted on the view's message queue. The chosen action is also kept in a
 * field that getAction returns. getViewItem builds the install-all confirmation dialog item.
 * Stats, actionButton and actionLabel are package-private, so the listener and updater classes of
 * this package can reach them.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.ViewItem;
import com.tencent.assistant.manager.DownloadProxy;

/**
 * Bulk action of the download list: pause all while tasks run, continue all while some are
 * paused, install all once all are downloaded; disabled otherwise.
 */
public class DownloadGridView extends FrameLayout {
    public enum ACTION {
        NONE, START, ALLPAUSE, ALLSUCC
    }

    /** Counts of bulk clicks and whether install-all was confirmed. */
    static class Stats {
        int pauseAllClicks;
        int continueAllClicks;
        boolean installAllConfirmed;
    }

    final Stats stats = new Stats();
    final FrameLayout actionButton;
    final TextView actionLabel;
    private ACTION action = ACTION.NONE;

    public DownloadGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        actionButton = new FrameLayout(context);
        actionLabel = new TextView(context);
        actionButton.addView(actionLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        actionButton.setOnClickListener(new DownloadGridClickListener(this));
        addView(actionButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Takes the action the tasks' states call for. */
    public void refresh() {
        DownloadProxy proxy = DownloadProxy.getInstance();
        // Order decides the result. Any downloading task gives START, even if others are paused;
        // otherwise any paused task gives ALLPAUSE. ALLSUCC needs at least one task and every task
        // successful. Examples: 3 of 3 successful gives ALLSUCC, 2 of 3 gives NONE, and 0 tasks
        // gives NONE because of the count > 0 check.
        action = proxy.hasDownloadingTask() ? ACTION.START : proxy.hasPausedTask() ? ACTION.ALLPAUSE
                : proxy.getTaskCount() > 0 && proxy.getSuccessTasks().size() == proxy.getTaskCount() ? ACTION.ALLSUCC : ACTION.NONE;
        // The updater receives this call's action value, so a later refresh cannot change what
        // this updater applies. Posting runs it on the view's UI thread queue.
        post(new DownloadGridStateUpdater(this, action));
    }

    ACTION getAction() {
        return action;
    }

    /** The install-all confirmation. */
    ViewItem getViewItem() {
        // The callback item is given this view. Its left button reads no and its right button
        // reads yes.
        ViewItem item = new DownloadGridCallback(this);
        item.title = getContext().getString(R.string.installall);
        item.message = getContext().getString(R.string.download_grid_install_all_tips);
        item.leftButtonText = getContext().getString(R.string.no);
        item.rightButtonText = getContext().getString(R.string.yes);
        return item;
    }
}
