/*
 * One entry of a debug list, holding a key, a callback for the parameters it collects and optional
 * preset params. Its DebugClickListener is created in the constructor and bound to this item.
 */
package tencent.assistant.adapter;

import android.view.View;

import java.util.Map;

import app.tencent.assistant.component.DebugInputView;

public class DebugItem {
    
    /**
     * Always set by the constructor; inputView and adapter start null until assigned.
     */
    View.OnClickListener clickListener;
    DebugInputView inputView;
    String key;
    ParamsCallback callback;
    DebugAdapter adapter;
    Map params;

    public DebugItem(String key, ParamsCallback callback) {
        // The two-argument form leaves params null.
        this(key, callback, null);
    }

    public DebugItem(String key, ParamsCallback callback, Map params) {
        clickListener = new DebugClickListener(this);
        this.key = key;
        this.callback = callback;
        this.params = params;
    }

    public void setAdapter(DebugAdapter debugadapter) {
        adapter = debugadapter;
    }
}
