/*
 * Turns each cancel of the dialog this is registered on into one call to the held item's
 * onSecondary.
 */
package com.tencent.assistant.utils;

import android.content.DialogInterface;

import com.tencent.assistant.ActionItem;

final class DialogActionCancelListener implements DialogInterface.OnCancelListener {
	/**
	 * Set once in the constructor and never replaced.
	 */
	final ActionItem owner;

	DialogActionCancelListener(ActionItem item) {
		owner = item;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// There is no null check here, so owner must be non-null when the dialog is cancelled.
		owner.onSecondary();
	}
}
