/*
 * Positive-button handler: with a view item attached, it calls onShow and then dismisses the
 * dialog; with a null item the dialog stays open.
 */
package com.tencent.assistant.utils;

import android.app.Dialog;
import android.view.View;

import com.tencent.assistant.ViewItem;

final class DialogPositiveClickListener implements View.OnClickListener {
	final ViewItem owner;
	final Dialog dialog;

	DialogPositiveClickListener(ViewItem item, Dialog dialog) {
		owner = item;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (owner != null) {
			owner.onShow();
			dialog.dismiss();
		}
	}
}
