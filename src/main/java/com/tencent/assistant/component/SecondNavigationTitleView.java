/*
 * Builds the title bar of inner screens in code and wires each button to its own listener class,
 * which gets this view. The children sit left to right in the order they are added, and the title
 * takes the width left over. Callers pick which buttons show through the style and visibility
 * methods, and the screen must call onPause so the dialog is closed. The floating dialog is built
 * once in the constructor and lives as long as the bar.
 */
package com.tencent.assistant.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.AppDetailModel;

/**
 * Title bar of second-level screens: back, title, search, home and a "more" button that opens the
 * floating dialog under the bar.
 */
public class SecondNavigationTitleView extends LinearLayout {
    /**
     * Starts as the constructor's context; setActivityContext swaps in the activity, and the
     * listeners can read it because they are given this view.
     */
    Context context;
    View anchorView;
    SimpleAppModel appModel;
    AppDetailModel pageInfo;
    FloatingDialog floatingDialog;
    /** Hint over the "more" button; none by default. */
    View floatingView;
    boolean floatingShown;
    private final TextView backButton;
    private final TextView titleView;
    private final TextView searchButton;
    private final TextView homeButton;
    private final TextView rightButton;

    public SecondNavigationTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        anchorView = this;
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.title_backgroud_color));
        // Back and home start hidden; showBackButton, applyDefaultStyle or applyTitleStyle bring
        // them back.
        backButton = addButton(R.string.title_back, new SecondNavBackClickListener(this));
        backButton.setVisibility(GONE);
        titleView = new TextView(context);
        titleView.setTextColor(getResources().getColor(R.color.white));
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1 lets the title take the space between the buttons, so the buttons
        // added after it sit at the right edge; long titles end in an ellipsis.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        searchButton = addButton(R.string.title_search, new SecondNavSearchClickListener(this));
        homeButton = addButton(R.string.title_home, new SecondNavHomeClickListener(this));
        homeButton.setVisibility(GONE);
        rightButton = addButton(R.string.title_more, new SecondNavFloatingClickListener(this));
        // Built with the constructor's context, so a later setActivityContext does not change the
        // dialog's context.
        floatingDialog = new FloatingDialog(context, this);
    }

    private TextView addButton(int textRes, OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(textRes);
        button.setTextColor(getResources().getColor(R.color.white));
        // Same padding on every side, from one dimension resource.
        int padding = getResources().getDimensionPixelSize(R.dimen.title_button_padding);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(listener);
        addView(button);
        return button;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** The screen the buttons act on; a null activity keeps the view's own context. */
    public void setActivityContext(Activity activity) {
        if (activity != null) {
            context = activity;
        }
    }

    public void showBackButton() {
        backButton.setVisibility(VISIBLE);
    }

    /**
     * Shows back and home; nothing here hides search or more, so those keep whatever state they
     * had.
     */
    public void applyDefaultStyle() {
        backButton.setVisibility(VISIBLE);
        homeButton.setVisibility(VISIBLE);
    }

    public void applyTitleStyle() {
        backButton.setVisibility(VISIBLE);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setRightButtonVisible(boolean visible) {
        rightButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitleTextSize(int dimenRes) {
        // getDimension already returns pixels, so the size is set in px to avoid scaling it a
        // second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(dimenRes));
    }

    public void hideSearch() {
        searchButton.setVisibility(GONE);
    }

    /** Back to a one-line title before the floating dialog opens. */
    void collapseTitle() {
        titleView.setSingleLine(true);
    }

    public void onResume() {
    }

    /**
     * An open dialog is dismissed so it does not stay up while the screen is paused.
     */
    public void onPause() {
        if (floatingDialog.isShowing()) {
            floatingDialog.dismiss();
        }
    }

    /** Dialog under the bar: the current app, the floating-window switch and feedback. */
    static class FloatingDialog extends Dialog {
        private final TextView appView;
        private final CheckBox floatingSwitch;

        FloatingDialog(Context context, SecondNavigationTitleView titleView) {
            super(context, R.style.dialog);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(VERTICAL);
            appView = new TextView(context);
            content.addView(appView);
            floatingSwitch = new CheckBox(context);
            floatingSwitch.setText(R.string.title_floating_show);
            content.addView(floatingSwitch);
            Button feedback = new Button(context);
            feedback.setText(R.string.title_feedback);
            // The feedback listener is given the title bar, not the dialog.
            feedback.setOnClickListener(new SecondNavFeedbackClickListener(titleView));
            content.addView(feedback);
            setContentView(content);
            setCanceledOnTouchOutside(true);
        }

        boolean getFloatingShow() {
            // True while the switch is checked; the state lives only in the CheckBox.
            return floatingSwitch.isChecked();
        }

        void setAppInfo(String appName, long appId, String packageName) {
            // Only the name is shown.
            appView.setText(appName);
        }
    }
}
