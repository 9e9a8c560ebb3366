/*
 * Deferred update for a CircleAppStateButton. It applies a computed state only if the button still
 * shows the app that state was computed for, so a reused button never receives another app's
 * state.
 */
package app.tencent.assistant.component;

import com.tencent.assistant.AppConst;

class AppStateRefreshTask implements Runnable {
    final CircleAppStateButton button;
    final String key;
    final AppConst.AppState state;

    AppStateRefreshTask(CircleAppStateButton circleAppStateButton, String key, AppConst.AppState appState) {
        this.button = circleAppStateButton;
        this.key = key;
        this.state = appState;
    }

    @Override
    public void run() {
        String currentKey = this.button.getAppKey();
        // Only update if the button still shows the same app
        if (currentKey != null && currentKey.equals(this.key)) {
            this.button.updateStateView(this.key, this.state);
        }
    }
}
