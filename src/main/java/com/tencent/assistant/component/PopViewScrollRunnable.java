/*
 * Scrolls the popup content to y 1000, the delayed second step queued by the layout listener.
 */
package com.tencent.assistant.component;

class PopViewScrollRunnable implements Runnable {

    final PopViewLayoutListener listener;

    PopViewScrollRunnable(PopViewLayoutListener popviewlayoutlistener) {
        super();
        this.listener = popviewlayoutlistener;
    }

    @Override
    public void run() {
        listener.dialog.contentView.scrollTo(0, 1000);
    }

}
