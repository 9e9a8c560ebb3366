/*
 * Round app-state button for list items. onStateChanged does no view work itself: it posts an
 * AppStateRefreshTask that carries the package and the new state.
 */
package app.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.AppStateButton;

/**
 * Round state button of a list item. A state change is applied later on the main thread, and only
 * if the button still shows the same app (AppStateRefreshTask).
 */
public class CircleAppStateButton extends AppStateButton {
    public CircleAppStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The package of the app shown, or null. */
    String getAppKey() {
        // Gives the package that AppStateRefreshTask can compare with before it applies a state.
        return appModel != null ? appModel.getPackageName() : null;
    }

    @Override
    public void onStateChanged(String packageName, AppConst.AppState state) {
        post(new AppStateRefreshTask(this, packageName, state));
    }

    void updateStateView(String key, AppConst.AppState state) {
        // The key is not used here; only the state is passed on to refreshState.
        refreshState(state);
    }
}
