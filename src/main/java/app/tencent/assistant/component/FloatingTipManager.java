/*
 * Process-wide holder for a single floating tip view that is added directly to the window manager.
 * showView replaces any current tip, dismissView removes it, and dismissDelayed schedules removal
 * after BasePopupWindow.autoDelay milliseconds. The shared tipView field means each new tip
 * replaces the previous one.
 */
package app.tencent.assistant.component;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.qq.AppService.AstApp;

public class FloatingTipManager implements Releasable {
    private static FloatingTipManager instance;
    private View tipView;
    private Handler handler;

    private FloatingTipManager() {
    }

    public static FloatingTipManager getInstance() {
        if (instance == null) {
            instance = new FloatingTipManager();
        }
        return instance;
    }

    public void showView(View view) {
        // Null views are ignored, and nothing is shown while the app is not active.
        if (view != null && AstApp.getInstance().isActive()) {
            WindowManager wm = (WindowManager) AstApp.getInstance().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                // The old tip is removed before the new one is recorded, so the window never holds
                // two tips from this manager.
                if (this.tipView != null) {
                    wm.removeView(this.tipView);
                }
                this.tipView = view;
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                // TYPE_PHONE, RGBA_8888, not focusable and not touch modal, bottom centered
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
                params.format = PixelFormat.RGBA_8888;
                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                // Placed 300 pixels up from the bottom edge; the size comes from measuring in
                // unspecified mode, as in BasePopupWindow.
                params.y = 300;
                view.measure(0, 0);
                params.width = view.getMeasuredWidth();
                params.height = view.getMeasuredHeight();
                wm.addView(view, params);
            }
        }
    }

    public void dismissView() {
        if (this.tipView != null) {
            WindowManager wm = (WindowManager) AstApp.getInstance().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                wm.removeView(this.tipView);
                // Cleared so that a later dismiss, such as one from a pending delayed run, does
                // nothing.
                this.tipView = null;
            }
        }
    }

    @Override
    public void release() {
        dismissView();
    }

    public void dismissDelayed() {
        // One Handler is reused across calls, but each call posts its own runnable, so earlier
        // pending dismissals stay queued.
        if (this.handler == null) {
            this.handler = new Handler();
        }
        this.handler.postDelayed(new FloatingTipDismissRunnable(this), BasePopupWindow.autoDelay);
    }
}
