package com.tencent.assistant.utils;

import android.app.Dialog;
import android.view.View;

import com.tencent.assistant.ViewItem;

final class DialogNegativeClickListenerAlt implements View.OnClickListener {
	final ViewItem owner;
	final Dialog dialog;

	DialogNegativeClickListenerAlt(ViewItem item, Dialog dialog) {
		owner = item;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// A null owner leaves the dialog open; otherwise onHide runs before the dismiss.
		if (owner != null) {
			owner.onHide();
			dialog.dismiss();
		}
	}
}
