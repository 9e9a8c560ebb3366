/*
 * Reload click for GameConsoleActivity: it makes the progress bar visible and calls refreshList,
 * changing no other state.
 */
package app.tencent.assistant.activity;

import android.view.View;

class GameConsoleClickListener implements View.OnClickListener {
    final GameConsoleActivity activity;

    GameConsoleClickListener(GameConsoleActivity gameConsoleActivity) {
        this.activity = gameConsoleActivity;
    }

    @Override
    public void onClick(View v) {
        // Shows the spinner before the reload starts.
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.refreshList();
    }
}
