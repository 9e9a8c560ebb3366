/*
 * Holds the views of one debug row for DebugAdapter (two layouts, a title, an input view and a
 * button) with a fixed back reference to the adapter; the view fields stay null until assigned.
 */
package tencent.assistant.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.tencent.assistant.component.DebugInputView;

class DebugViewHolder {   //item view holder

    LinearLayout topLayout;
    LinearLayout bottomLayout;
    TextView titleText;
    DebugInputView inputView;
    Button button;
    final DebugAdapter adapter;
    
    DebugViewHolder(DebugAdapter debugadapter) {
        super();
        adapter = debugadapter;
    }
}
