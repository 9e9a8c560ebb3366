/*
 * A horizontal bar with a text that takes the free width and a button at the right end. setAction
 * gives the button a label and an intent. A click starts that intent from the view's context and,
 * only if setTipManager was called first, asks that FloatingTipManager to dismiss the tip.
 * textView is public, so callers set the message on it directly.
 */
package app.tencent.assistant.component;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;

/**
 * Floating tip: a text and one action button that starts an intent and dismisses the tip.
 */
public class BottomTipView extends LinearLayout {
    public final TextView textView;
    private final Button actionButton;
    private FloatingTipManager tipManager;

    public BottomTipView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.default_color));
        int padding = getResources().getDimensionPixelSize(R.dimen.title_button_padding);
        setPadding(padding, padding, padding, padding);
        textView = new TextView(context);
        textView.setTextColor(getResources().getColor(R.color.white));
        // Width 0 with weight 1 lets the text fill whatever space the button leaves.
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        actionButton = new Button(context);
        addView(actionButton);
    }

    public void setAction(int textRes, final Intent intent) {
        actionButton.setText(textRes);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NEW_TASK lets the intent start from a context that is not an Activity. The flag
                // is added to the caller's intent object on every click.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                // Without a manager, the tip stays visible after the click.
                if (tipManager != null) {
                    tipManager.dismissView();
                }
            }
        });
    }

    public void setTipManager(FloatingTipManager tipManager) {
        this.tipManager = tipManager;
    }
}
