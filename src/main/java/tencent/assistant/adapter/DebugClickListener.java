/*
 * Click handler owned by a DebugItem that hands the item's input values to the item's callback.
 */
package tencent.assistant.adapter;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

class DebugClickListener implements android.view.View.OnClickListener {

    final DebugItem owner;

    DebugClickListener(DebugItem owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.callback != null) {
            Map params = new HashMap();
            // Without an input view the callback gets an empty HashMap, never null; with no
            // callback the click does nothing.
            if (owner.inputView != null) {
                params = owner.inputView.getInputValues();
            }
            owner.callback.onParamsReady(params);
        }
    }
}
