/*
 * Shows the icon of one download task with a status line under it, and follows the task's app
 * state. setDownloadInfo binds the task, registers for its package, loads its icon and pushes the
 * current state at once. Later states come through onStateChanged. Each state is posted as a
 * DownloadIconUpdater carrying the task title and the state, so it is applied later from the
 * view's message queue.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.manager.AppStateListener;
import com.tencent.assistant.manager.AppStateListenerManager;
import com.tencent.assistant.module.AppStateCalculator;

/**
 * Icon and state of one download task; state changes are applied on the main thread to the task
 * still bound (DownloadIconUpdater).
 */
public class DownloadIconView extends LinearLayout implements AppStateListener {
    /**
     * The bound task. It is null until setDownloadInfo runs, and while it is null every state
     * event is dropped.
     */
    DownloadInfo downloadInfo;
    final TXImageView iconView;
    final TextView statusView;

    public DownloadIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        iconView = new TXImageView(context);
        iconView.setAdjustViewBounds(true);
        addView(iconView);
        statusView = new TextView(context);
        addView(statusView);
    }

    public void setDownloadInfo(DownloadInfo info) {
        // info must be non-null, because its package name, icon URL and title are read without
        // checks.
        downloadInfo = info;
        AppStateListenerManager.getInstance().registerListener(info.packageName, this);
        iconView.updateImageView(info.iconUrl, R.drawable.pic_defaule, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
        // Calling the listener method directly takes the same path as a real event, so the first
        // state appears without waiting for a change.
        onStateChanged(info.packageName, AppStateCalculator.getAppState(info));
    }

    @Override
    public void onStateChanged(String packageName, AppConst.AppState state) {
        if (downloadInfo != null && packageName.equals(downloadInfo.packageName)) {
            // Posting defers the change to the view's message queue, so it is applied on the UI
            // thread whatever thread sent the event.
            post(new DownloadIconUpdater(this, downloadInfo.title, state));
        }
    }

    /** Dims the icon of a paused or failed task. */
    void updateIconState(View icon, DownloadInfo info, AppConst.AppState state) {
        // Any state other than PAUSED or FAIL, including INSTALLED, restores full opacity.
        icon.setAlpha(isStopped(state) ? 0.5f : 1f);
    }

    /** Tells a paused task from a failed one (the row's button says continue for both). */
    void updateStatusView(View status, AppConst.AppState state) {
        ((TextView) status).setText(!isStopped(state) ? "" : getContext().getString(state == AppConst.AppState.PAUSED ? R.string.download_state_paused : R.string.download_state_fail));
    }

    /**
     * PAUSED and FAIL are the only stopped states, and both the alpha and the status text use this
     * test.
     */
    private static boolean isStopped(AppConst.AppState state) {
        return state == AppConst.AppState.PAUSED || state == AppConst.AppState.FAIL;
    }
}
