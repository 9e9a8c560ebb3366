/*
 * Exit-confirmation click handler that dismisses the dialog first and then reads the stored
 * exit-to-background setting, set by SwitchCheckedListener.
 */
package com.tencent.assistant.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConfig;

final class ExitDialogClickListener implements View.OnClickListener {
	final Dialog dialog;
	final Activity activity;

	ExitDialogClickListener(Dialog dialog, Activity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// When the setting is on, the app moves to the background, finishes this activity and
		// clears the exit flag instead of calling exitApp.
		if (AppConfig.getInstance().isExitToBackground()) {
			FunctionUtils.gotoBackground(activity);
			activity.finish();
			AstApp.getInstance().clearExitFlag();
		} else {
			AstApp.getInstance().exitApp();
		}
	}
}
