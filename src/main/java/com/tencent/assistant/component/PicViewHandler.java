/*
 * Runs the picture view's display work on the handler's thread after both placeholder views are
 * hidden. What 0 shows the ThumbnailResult in obj and what 1 reloads, matching the codes the
 * animation listener sends.
 */
package com.tencent.assistant.component;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.assistant.thumbnailCache.ThumbnailResult;

class PicViewHandler extends Handler {

    final PicView view;

    PicViewHandler(PicView picview) {
        super();
        this.view = picview;
    }

    @Override
    public void handleMessage(Message message) {
        // Both views hide for every message, even an unknown what.
        view.loadingView.setVisibility(View.GONE);
        view.emptyView.setVisibility(View.GONE);
        switch (message.what) {
            case 0:
                view.showImage((ThumbnailResult) message.obj);
                break;
            case 1:
                view.retryLoad();
                break;
            default:
                break;
        }
    }

}
