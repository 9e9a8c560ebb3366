/*
 * Error page with a message, one button and a hidden row of suggested app icons. setErrorType
 * picks the message and button text from the type. The button's click goes to a
 * NormalErrorClickListener created with this page. filterApps and selectApps narrow a list of
 * apps, and showApps draws it; showApps is the only place that makes the icon row visible.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppStateCalculator;

import java.util.ArrayList;

/**
 * Error page with a message and one button. Types: 1 empty, 2 load failed (retry), 3 no network
 * (opens settings), 4 nothing here (opens the home screen). The button also runs the page's
 * listener, except for type 3 (NormalErrorClickListener).
 */
public class NormalErrorPage extends LinearLayout {
    /**
     * Cap used by selectApps.
     */
    private static final int MAX_APPS = 4;
    Context context;
    /**
     * Starts at 2, and the constructor applies it, so the load-failed texts show before any
     * setErrorType call.
     */
    int errorType = 2;
    OnClickListener clickListener;
    /** Source of the suggested apps (NormalErrorDataListener); none is set by default. */
    Object dataProvider;
    private final TextView messageView;
    private final Button button;
    private final LinearLayout appsView;

    public NormalErrorPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView);
        button = new Button(context);
        button.setOnClickListener(new NormalErrorClickListener(this));
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        appsView = new LinearLayout(context);
        appsView.setVisibility(GONE);
        addView(appsView);
        setErrorType(errorType);
    }

    public void setErrorType(int type) {
        errorType = type;
        switch (type) {
            case 1:
                messageView.setText(R.string.error_page_empty);
                button.setText(R.string.error_page_refresh);
                break;
            case 3:
                messageView.setText(R.string.error_page_no_network);
                button.setText(R.string.error_page_setting);
                break;
            // Reuses the empty message; only the button text differs from type 1.
            case 4:
                messageView.setText(R.string.error_page_empty);
                button.setText(R.string.error_page_go_home);
                break;
            // Type 2 and every unknown value land here. For example, 0 or 5 shows the load-failed
            // message with a refresh button.
            default:
                messageView.setText(R.string.load_fail);
                button.setText(R.string.error_page_refresh);
                break;
        }
    }

    public void setButtonClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    /** Drops the apps that are already installed. */
    ArrayList filterApps(ArrayList apps) {
        ArrayList result = new ArrayList();
        for (Object app : apps) {
            // Objects that are not SimpleAppModel are dropped too, so the result holds only
            // uninstalled SimpleAppModel apps.
            if (app instanceof SimpleAppModel && AppStateCalculator.getAppState((SimpleAppModel) app) != AppConst.AppState.INSTALLED) {
                result.add(app);
            }
        }
        return result;
    }

    /** The first MAX_APPS apps. */
    ArrayList selectApps(ArrayList apps) {
        // The slice is copied into a new list because subList is only a view of apps. Examples: 6
        // apps give the first 4, 2 apps give both, and 0 apps give an empty list.
        return new ArrayList(apps.subList(0, Math.min(MAX_APPS, apps.size())));
    }

    /** Shows the suggested apps as icons under the message. */
    void showApps(ArrayList apps) {
        // Cleared first, so a repeated call replaces the icons instead of adding to them.
        appsView.removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.error_page_app_icon_size);
        for (Object app : apps) {
            AppIconView icon = new AppIconView(context);
            // Each item is cast to SimpleAppModel, so the list must hold only such items, as
            // filterApps returns. Every icon gets a new StatInfo and 0.
            icon.setAppModel((SimpleAppModel) app, new StatInfo(), 0);
            appsView.addView(icon, new LayoutParams(size, size));
        }
        appsView.setVisibility(VISIBLE);
    }
}
