/*
 * Only onHide acts: it sets the grid's install-all-confirmed flag and hands the proxy's successful
 * tasks to resumeDownloadList with false. The show and bind callbacks do nothing.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.ViewItem;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.manager.DownloadProxy;

class DownloadGridCallback extends ViewItem {

    final DownloadGridView grid;

    DownloadGridCallback(DownloadGridView downloadgridview) {
        super();
        this.grid = downloadgridview;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
        grid.stats.installAllConfirmed = true;
        DownloadMiddleResolver.resumeDownloadList(DownloadProxy.getInstance().getSuccessTasks(), false);
    }

    @Override
    public void onBind() {
    }

}
