/*
 * Applies a download state to an icon view later, as a posted Runnable. It updates the icon and
 * status only while the view still holds a download whose title equals the captured package name,
 * so a view rebound to another app meanwhile is left alone.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.AppConst;

class DownloadIconUpdater implements Runnable {

    final DownloadIconView view;

    final String packageName;

    final AppConst.AppState state;

    DownloadIconUpdater(DownloadIconView downloadiconview, String packageName, AppConst.AppState state) {
        super();
        this.view = downloadiconview;
        this.packageName = packageName;
        this.state = state;
    }

    @Override
    public void run() {
        if (view.downloadInfo != null && packageName.equals(view.downloadInfo.title)) {
            view.updateIconState(view.iconView, view.downloadInfo, state);
            view.updateStatusView(view.statusView, state);
        }
    }

}
