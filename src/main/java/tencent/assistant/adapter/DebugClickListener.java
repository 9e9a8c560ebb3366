package tencent.assistant.adapter;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

class DebugClickListener implements android.view.View.OnClickListener {

    final DebugItem owner;

    DebugClickListener(DebugItem debugitem) {
        super();
        owner = debugitem;
    }

    @Override
    public void onClick(View view) {
        // Does nothing without a callback. Without an input view, an empty map is passed.
        if (owner.callback != null) {
            Object obj = new HashMap();
            if (owner.inputView != null) {
                obj = owner.inputView.getInputValues();
            }
            owner.callback.onParamsReady(((Map)obj));
        }
    }
}
