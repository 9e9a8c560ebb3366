/*
 * Runnable posted by BasePopupWindow.scheduleAutoDismiss. It calls release, which dismisses the
 * popup only if it is still showing.
 */
package app.tencent.assistant.component;

class PopupDismissRunnable implements Runnable {
    final BasePopupWindow popupWindow;

    PopupDismissRunnable(BasePopupWindow basePopupWindow) {
        this.popupWindow = basePopupWindow;
    }

    @Override
    public void run() {
        this.popupWindow.release();
    }
}
