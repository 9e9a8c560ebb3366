package com.tencent.assistant.component;

import com.tencent.assistant.AppConst;

/**
 * Applies an app state change to the icon and status views.
 */
class DownloadIconUpdater implements Runnable {

    final DownloadIconView view;

    final String packageName;

    final AppConst.AppState state;

    DownloadIconUpdater(DownloadIconView downloadiconview, String s, AppConst.AppState state1) {
        super();
        this.view = downloadiconview;
        this.packageName = s;
        this.state = state1;
    }

    @Override
    public void run() {
        // Skips stale updates after the view is rebound to another item: the package name must
        // equal downloadInfo.title.
        if (view.downloadInfo != null && packageName.equals(view.downloadInfo.title)) {
            view.updateIconState(view.iconView, view.downloadInfo, state);
            view.updateStatusView(view.statusView, state);
        }
    }

}
