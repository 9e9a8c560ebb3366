/*
 * Plays a brief scale pulse on an icon; a null view is ignored.
 */
package com.tencent.assistant.utils;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

public class AniUtil {
    /** A short pulse of the icon whose download just started. */
    public static void startDownloadAnimation(ImageView view) {
        if (view == null) {
            return;
        }
        // Grows to 1.2 about the view's centre over 200 ms, then the single reverse repeat shrinks
        // it back, 400 ms in all.
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(200);
        pulse.setRepeatCount(1);
        pulse.setRepeatMode(Animation.REVERSE);
        view.startAnimation(pulse);
    }
}
