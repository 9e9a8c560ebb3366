/*
 * Runs on the UI thread to tell the game-console adapter that its data changed. It does nothing
 * when the adapter is null or the activity is finishing.
 */
package app.tencent.assistant.activity;

class GameConsoleNotifyRunnable implements Runnable {
    final GameConsoleDataListener listener;

    GameConsoleNotifyRunnable(GameConsoleDataListener gameConsoleDataListener) {
        this.listener = gameConsoleDataListener;
    }

    @Override
    public void run() {
        if (this.listener.activity.adapter != null && !this.listener.activity.isFinishing()) {
            this.listener.activity.adapter.notifyDataSetChanged();
        }
    }
}
