/*
 * A vertical form with one EditText for each entry of the given map, each field keyed by its
 * entry's key as a string. getInputValues reads back the current text of every field under those
 * keys. Each field gets a DebugInputTouchListener that knows its key.
 */
package app.tencent.assistant.component;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * One input per parameter of a debug action, each hinted with its key and filled with its
 * default value.
 */
public class DebugInputView extends LinearLayout {
    /** Key of the input last touched. */
    static String currentInputKey;
    private final Map<String, EditText> inputs = new HashMap<String, EditText>();

    public DebugInputView(Context context, Map params) {
        super(context);
        setOrientation(VERTICAL);
        for (Object entry : params.entrySet()) {
            // Keys and values go through String.valueOf, so a null value shows as the text "null".
            // If two keys print the same, only the last field stays in inputs, but both fields are
            // added to the layout.
            String key = String.valueOf(((Map.Entry) entry).getKey());
            EditText input = new EditText(context);
            input.setHint(key);
            input.setText(String.valueOf(((Map.Entry) entry).getValue()));
            input.setOnTouchListener(new DebugInputTouchListener(this, key));
            inputs.put(key, input);
            addView(input);
        }
    }

    public Map getInputValues() {
        Map<String, String> values = new HashMap<String, String>();
        // The result follows HashMap order, not the order of fields on screen.
        for (Map.Entry<String, EditText> entry : inputs.entrySet()) {
            values.put(entry.getKey(), entry.getValue().getText().toString());
        }
        return values;
    }
}
