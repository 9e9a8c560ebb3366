/*
 * Listener for the activity's content area: a click runs startOperation, with report params from
 * buildParams, the same as the button.
 */
package app.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;

import java.util.Map;

/**
 * Starts the operation. Clicks are reported under action 7001 with the activity's params and no
 * extra data.
 */
class OperatingContentClickListener extends OnTMAParamClickListener {
    final OperatingActivity activity;

    OperatingContentClickListener(OperatingActivity operatingActivity) {
        this.activity = operatingActivity;
    }

    @Override
    public void onTMAClick(View v) {
        this.activity.startOperation();
    }

    @Override
    public byte[] getExtraData() {
        return null;
    }

    @Override
    public Map getExtraParams() {
        return this.activity.buildParams();
    }

    @Override
    public int getActionId() {
        // Action 7001 tells content taps apart from button clicks, which report 7002.
        return 7001;
    }
}
