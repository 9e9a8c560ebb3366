/*
 * List-item click handler that passes the clicked position and the dialog it was built with, not
 * the AdapterView, to the dialog item's onClick; it leaves dismissal to that item.
 */
package com.tencent.assistant.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.assistant.DialogItem;

final class DialogItemClickListener implements AdapterView.OnItemClickListener {
	final DialogItem owner;
	final Dialog dialog;

	DialogItemClickListener(DialogItem item, Dialog dialog) {
		owner = item;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.onClick(dialog, position);
	}
}
