package app.tencent.assistant.activity;

import android.view.View;

class GameConsoleClickListener implements View.OnClickListener {
    final GameConsoleActivity activity;

    GameConsoleClickListener(GameConsoleActivity gameConsoleActivity) {
        this.activity = gameConsoleActivity;
    }

    @Override
    public void onClick(View v) {
        // Shows the spinner (0 is View.VISIBLE) before the reload starts.
        this.activity.progressBar.setVisibility(0);
        this.activity.refreshList();
    }
}
