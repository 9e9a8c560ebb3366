/*
 * Clears the picture view's animating flag when an animation ends. It then sends what 0 with the
 * pending image to the view's handler; failing that, it sends an immediate what 1 if a retry is
 * wanted, and otherwise nothing.
 */
package com.tencent.assistant.component;

import android.view.animation.Animation;

class PicViewAnimationListener implements Animation.AnimationListener {

    final PicView view;

    PicViewAnimationListener(PicView picview) {
        super();
        this.view = picview;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        view.animating = false;
        if (view.pendingImage != null) {
            view.handler.obtainMessage(0, view.pendingImage).sendToTarget();
        } else if (view.shouldRetry) {
            view.handler.sendEmptyMessageDelayed(1, 0L);
        }
    }

}
