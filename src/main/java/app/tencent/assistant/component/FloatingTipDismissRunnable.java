/*
 * Runnable posted by FloatingTipManager.dismissDelayed. When run, it releases the manager and
 * removes whichever tip is showing at that moment.
 */
package app.tencent.assistant.component;

class FloatingTipDismissRunnable implements Runnable {
    final FloatingTipManager manager;

    FloatingTipDismissRunnable(FloatingTipManager floatingTipManager) {
        this.manager = floatingTipManager;
    }

    @Override
    public void run() {
        this.manager.release();
    }
}
