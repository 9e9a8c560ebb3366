/*
 * Click handler that, with an action item attached, runs its primary action and then dismisses the
 * dialog; with a null item a click does nothing.
 */
package com.tencent.assistant.utils;

import android.app.Dialog;
import android.view.View;

import com.tencent.assistant.ActionItem;

final class DialogButtonClickListener implements View.OnClickListener {
	final Dialog dialog;
	final ActionItem owner;

	DialogButtonClickListener(ActionItem item, Dialog dialog) {
		owner = item;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (owner != null) {
			owner.onPrimary();
			dialog.dismiss();
		}
	}
}
