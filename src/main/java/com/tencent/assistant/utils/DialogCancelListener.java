/*
 * Cancel handler that calls the held view item's onBind each time the dialog is cancelled.
 */
package com.tencent.assistant.utils;

import android.content.DialogInterface;

import com.tencent.assistant.ViewItem;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
	final ViewItem owner;

	DialogCancelListener(ViewItem item) {
		owner = item;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.onBind();
	}
}
