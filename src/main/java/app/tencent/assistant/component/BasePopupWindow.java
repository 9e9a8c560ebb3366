/*
 * PopupWindow base class that sizes itself to its content and runs a pre-show hook before either
 * show call. It can also dismiss itself on a timer through PopupDismissRunnable, which calls
 * release.
 */
package app.tencent.assistant.component;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class BasePopupWindow extends PopupWindow implements Releasable {
    /**
     * Delay in milliseconds for scheduled dismissal, used here and by FloatingTipManager.
     */
    public static int autoDelay = 5000;
    public static int daley = 0;
    public static int shortDelay = 2000;

    private Activity activity;

    protected void onBeforeShow() {
    }

    public BasePopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void setContentView(View contentView) {
        // Measuring with spec 0, which is unspecified mode, lets the view report its natural size,
        // and that size then fixes the window's height and width.
        contentView.measure(0, 0);
        setHeight(contentView.getMeasuredHeight());
        setWidth(contentView.getMeasuredWidth());
        setBackgroundDrawable(null);
        super.setContentView(contentView);
    }

    @Override
    public void dismiss() {
        Context context = getContentView().getContext();
        // Skip dismissing while the owning activity is finishing
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            super.dismiss();
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        onBeforeShow();
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        onBeforeShow();
        super.showAtLocation(parent, gravity, x, y);
    }

    public void showAtBottom() {
        // Does nothing when no activity was given. Otherwise the popup sits 200 pixels above the
        // bottom of the decor view, centered horizontally.
        if (this.activity != null) {
            showAtLocation(this.activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
        }
    }

    @Override
    public void release() {
        // Dismisses only while the popup is showing, so a repeated release has no further effect.
        if (isShowing()) {
            dismiss();
        }
    }

    public void scheduleAutoDismiss() {
        // The Handler binds to the calling thread's looper, so this must be called on a thread
        // that has one, normally the UI thread.
        new Handler().postDelayed(new PopupDismissRunnable(this), autoDelay);
    }
}
