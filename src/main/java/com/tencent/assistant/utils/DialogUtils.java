/*
 * Builds two-button dialogs and shows them over the current activity. get2BtnDialog takes the
 * activity from AstApp and has DialogHelper build the dialog, and show2BtnDialog shows whatever it
 * returns. showExitDialog builds its own Dialog around a TwoButtonDialogView: the no button only
 * dismisses, and the yes button is handled by ExitDialogClickListener.
 */
package com.tencent.assistant.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.ViewItem;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.TwoButtonDialogView;

import qd.tencent.assistant.e.DialogHelper;

/**
 * Two-button dialogs over the current screen: left button → item.onShow(), right → onHide(),
 * cancel → onBind().
 */
public class DialogUtils {
    /** The dialog, not shown yet; null when no screen is shown or it is finishing. */
    public static Dialog get2BtnDialog(ViewItem item) {
        BaseActivity activity = AstApp.getCurrentBaseActivity();
        // A missing current activity or a null item both give null, so every caller has to check
        // before showing.
        return activity == null || item == null ? null : DialogHelper.createConfirmDialog(activity, item);
    }

    public static void show2BtnDialog(ViewItem item) {
        Dialog dialog = get2BtnDialog(item);
        // On null there is nothing to show, and the call quietly does nothing.
        if (dialog != null) {
            dialog.show();
        }
    }

    /** Asks whether to leave the app; yes exits it (or sends it to the background, ExitDialogClickListener). */
    public static void showExitDialog(Activity activity) {
        // Showing a window on a finishing activity can fail, so the method returns without
        // building anything.
        if (activity.isFinishing()) {
            return;
        }
        // Declared final so that the no button's anonymous listener can dismiss it.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        TwoButtonDialogView view = new TwoButtonDialogView(activity);
        view.setTitleAndMessage(activity.getString(R.string.exit_dialog_title), activity.getString(R.string.exit_dialog_message));
        // Labels and listeners go in pairs: first "no", which only dismisses; then "yes", whose
        // listener gets both the dialog and the activity.
        view.setButtons(activity.getString(R.string.no), activity.getString(R.string.yes), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new ExitDialogClickListener(dialog, activity));
        // The view spans the full width, and its height fits its content.
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }
}
