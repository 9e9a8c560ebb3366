/*
 * Reacts to a change in local APKs by ignoring the new list and running a
 * GameConsoleNotifyRunnable through runOnUiThread, so the game-console adapter redraws on the UI
 * thread.
 */
package app.tencent.assistant.activity;

import com.tencent.assistant.localres.callback.LocalApkListenerBase;

import java.util.List;

class GameConsoleDataListener extends LocalApkListenerBase {
    final GameConsoleActivity activity;

    GameConsoleDataListener(GameConsoleActivity gameConsoleActivity) {
        this.activity = gameConsoleActivity;
    }

    @Override
    public void onLocalApkChanged(List localApkInfos) {
        this.activity.runOnUiThread(new GameConsoleNotifyRunnable(this));
    }
}
