/*
 * Opens the title bar's floating dialog when tapped. It collapses the title, saves the dialog's
 * floating-show setting, hides the floating view and clears its shown flag. It then shows the
 * dialog and passes it the app name, id and package when both page and app data exist. Reporting
 * uses slot 03_001 and adds the app id only when an app model is set.
 */
package com.tencent.assistant.component;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.utils.SettingUtils;

import java.util.HashMap;
import java.util.Map;

class SecondNavFloatingClickListener extends OnTMAParamClickListener {

    final SecondNavigationTitleView view;

    SecondNavFloatingClickListener(SecondNavigationTitleView secondnavigationtitleview) {
        super();
        this.view = secondnavigationtitleview;
    }

    @Override
    public void onTMAClick(View v) {
        view.collapseTitle();

        SettingUtils.saveFloatingShow(view.floatingDialog.getFloatingShow());
        if (view.floatingView != null) {
            view.floatingView.setVisibility(View.GONE);
        }
        if (view.floatingShown) {
            view.floatingShown = false;
        }
        // The dialog is shown before its window attributes are set, so the position and width
        // below apply to a window already on screen.
        view.floatingDialog.show();
        if (view.pageInfo != null && view.appModel != null) {
            view.floatingDialog.setAppInfo(view.pageInfo.detail.appInfo.appName,
                    view.appModel.appId, view.appModel.packageName);
        }
        Window window = view.floatingDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The dialog hangs centred just below the anchor view.
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutParams.y = view.anchorView.getTop() + view.anchorView.getHeight();
        // Example: a 1080 px wide display gives a dialog width of 1026 px.
        layoutParams.width = (int) (view.floatingDialog.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.95);

        window.setAttributes(layoutParams);
    }

    @Override
    public String getSlotId() {
        return "03_001";
    }

    @Override
    public Map getExtraParams() {
        Map<String, String> map = new HashMap<String, String>();
        if (view.appModel != null) {
            map.put("tma_st_appid", Long.toString(view.appModel.appId));
        }
        return map;
    }

    @Override
    public byte[] getExtraData() {
        return view.appModel != null ? view.appModel.extraData : null;
    }

}
