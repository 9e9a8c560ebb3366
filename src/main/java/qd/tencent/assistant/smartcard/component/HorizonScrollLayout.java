/*
 * Lays its children side by side, each as wide as the layout, and shows one at a time by moving
 * the scroll offset in whole widths. onInterceptTouchEvent decides whether a horizontal drag has
 * begun. onTouchEvent follows the finger, then on release picks a screen from position and fling
 * speed and passes it to snapToScreen. snapToScreen starts the Scroller, and computeScroll steps
 * it frame by frame through scrollTo. currentScreen is shared by all of these and by onLayout,
 * which re-aligns the offset after a size change; the listener hears of it only when it changes.
 */
package qd.tencent.assistant.smartcard.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A horizontal pager: each child fills the width and a swipe or snapToScreen moves to a
 * neighbour. With circle scroll the last screen is followed by the first.
 */
public class HorizonScrollLayout extends ViewGroup {
    public interface OnScreenChangeListener {
        void onScreenChange(int screen);
    }

    private final Scroller scroller;
    private final int touchSlop;
    /**
     * Four times the platform's minimum fling speed, in pixels per second, so only a decided flick
     * forces a screen change; slower releases snap to whichever screen is nearest.
     */
    private final int flingVelocity;
    /**
     * Obtained on the first touch event of a gesture and recycled on up or cancel, so a new one is
     * taken for each gesture.
     */
    private VelocityTracker velocityTracker;
    private OnScreenChangeListener listener;
    private int currentScreen;
    /**
     * downX is measured against touchSlop to detect a drag; lastX is the previous x, used for the
     * per-move scroll delta.
     */
    private float downX;
    private float lastX;
    private boolean dragging;
    private boolean scrollEnabled = true;
    private boolean overScrollEnabled = true;
    private boolean bounceEnabled = true;
    private boolean circleScroll;
    private float speedFactor = 1f;

    public HorizonScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        flingVelocity = config.getScaledMinimumFlingVelocity() * 4;
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    /** Whether a drag may pull past the first or last screen. */
    public void setOverScrollEnabled(boolean enabled) {
        overScrollEnabled = enabled;
    }

    /** Whether that pull may go a third of a screen (it springs back on release). */
    public void setBounceEnabled(boolean enabled) {
        bounceEnabled = enabled;
    }

    public void setCircleScroll(boolean circle) {
        circleScroll = circle;
    }

    /** Above 1 the snap animation runs faster. */
    public void setScrollSpeedFactor(float factor) {
        // Zero or negative factors fall back to 1, so the duration division in snapToScreen never
        // divides by zero or yields a negative time.
        speedFactor = factor > 0 ? factor : 1f;
    }

    public void setOnScreenChangeListener(OnScreenChangeListener l) {
        listener = l;
    }

    public int getCurrentScreen() {
        return currentScreen;
    }

    /** Moves to screen (wrapped with circle scroll, clamped otherwise); the listener hears of a change. */
    public void snapToScreen(int screen) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // With circle scroll the index wraps: for 3 screens, -1 becomes (-1 % 3 + 3) % 3 = 2 and 3
        // becomes 0. Otherwise it is clamped to 0..count-1.
        screen = circleScroll ? (screen % count + count) % count : Math.max(0, Math.min(screen, count - 1));
        int dx = screen * getWidth() - getScrollX();
        // The duration is the distance in pixels capped at 600, divided by speedFactor, plus 1 so
        // it is never zero: a 900 px move at factor 2 lasts 301 ms.
        scroller.startScroll(getScrollX(), 0, dx, 0, (int) (Math.min(Math.abs(dx), 600) / speedFactor) + 1);
        invalidate();
        // currentScreen is set at once, before the animation ends, so getCurrentScreen already
        // reports the target.
        if (screen != currentScreen) {
            currentScreen = screen;
            if (listener != null) {
                listener.onScreenChange(screen);
            }
        }
    }

    /** The first page in reports the current screen, so the listener shows it before any move. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (getChildCount() == 1 && listener != null) {
            listener.onScreenChange(currentScreen);
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns true while the animation runs; each frame scrolls to the new
        // x and asks for another redraw, which calls back here until the Scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child is forced to exactly the layout's width; heights follow the parent's
            // spec, and the tallest one is kept unless the parent fixes the height.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i spans x from i*width to (i+1)*width, so screen n is shown at scroll x =
            // n*width.
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        // After a size change with no animation running, the offset is reset so the current screen
        // stays aligned: screen 2 at a new width of 400 lands at x 800. A running snap is left to
        // finish on its old target.
        if (changed && scroller.isFinished()) {
            scrollTo(currentScreen * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // A touch down during a snap animation is intercepted straight away, so the user
                // can catch the moving page.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel beyond the touch slop counts. lastX is reset here so the
                // first drag step does not jump by the slop distance.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    lastX = ev.getX();
                }
                break;
            default:
                // Up and cancel end any interception.
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false lets the events go elsewhere when scrolling is off or there is nothing
        // to show.
        if (!scrollEnabled || getChildCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        int width = getWidth();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops the snap where it is, so the drag continues from the visible position.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                downX = lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Keeps ancestors from taking over the gesture once this view is dragging.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The slack is a third of a width only when both flags are on. The offset is
                // clamped to [-slack, (count-1)*width + slack]; with width 300 and 3 screens that
                // is -100..700.
                int slack = overScrollEnabled && bounceEnabled ? width / 3 : 0;
                int target = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(-slack, Math.min(target, (getChildCount() - 1) * width + slack)), 0);
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second; a positive value means the finger moved right.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                // Rounds the offset to the nearest screen: width 300 and x 460 give (460+150)/300
                // = 2. A width of 0 keeps the current screen and avoids dividing by zero.
                int nearest = width == 0 ? currentScreen : (getScrollX() + width / 2) / width;
                // A fast flick right forces at most the previous screen, and a fast flick left at
                // least the next, even if the page moved less than half a width. snapToScreen then
                // wraps or clamps the result.
                if (velocity > flingVelocity) {
                    nearest = Math.min(nearest, currentScreen - 1);
                } else if (velocity < -flingVelocity) {
                    nearest = Math.max(nearest, currentScreen + 1);
                }
                snapToScreen(nearest);
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }
}
