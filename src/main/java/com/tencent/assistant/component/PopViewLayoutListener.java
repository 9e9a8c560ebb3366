/*
 * Scrolls the popup content to y 100 on each global layout. When the root view is more than 100 px
 * taller than the content, it posts a further scroll 300 ms later.
 */
package com.tencent.assistant.component;

import android.os.Handler;
import android.view.ViewTreeObserver;

class PopViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PopViewDialog dialog;

    PopViewLayoutListener(PopViewDialog popviewdialog) {
        super();
        this.dialog = popviewdialog;
    }

    @Override
    public void onGlobalLayout() {
        dialog.contentView.scrollTo(0, 100);
        int rootHeight = dialog.contentView.getRootView().getHeight();
        int contentHeight = dialog.contentView.getHeight();
        // Example: a root of 1920 and content of 1200 differ by 720, over 100, so the delayed
        // scroll is posted.
        if (rootHeight - contentHeight > 100) {
            new Handler().postDelayed(new PopViewScrollRunnable(this), 300L);
        }
    }

}
