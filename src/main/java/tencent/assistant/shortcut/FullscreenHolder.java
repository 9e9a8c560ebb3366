/*
 * A black full-screen FrameLayout whose touch handler consumes every event, so touches that reach
 * it are never passed on to the views behind it.
 */
package tencent.assistant.shortcut;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Black full-screen frame that holds a web page's custom (video) view and keeps touches from the
 * screen below.
 */
public class FullscreenHolder extends FrameLayout {
    public FullscreenHolder(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims each touch, ACTION_DOWN included, so the rest of that gesture is
        // also delivered here.
        return true;
    }
}
