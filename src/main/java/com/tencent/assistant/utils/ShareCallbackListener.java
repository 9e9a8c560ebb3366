/*
 * Share-view callback that maps the primary action to the view item's onHide and the secondary
 * action to onShow, and dismisses the dialog after each; a null item makes both do nothing.
 */
package com.tencent.assistant.utils;

import android.app.Dialog;

import com.tencent.assistant.component.ShareQzView;
import com.tencent.assistant.ViewItem;

final class ShareCallbackListener implements ShareQzView.ICallback {
	final Dialog dialog;
	final ViewItem owner;

	ShareCallbackListener(ViewItem item, Dialog dialog) {
		owner = item;
		this.dialog = dialog;
	}

	@Override
	public void onPrimaryAction() {
		if (owner != null) {
			this.owner.onHide();
			dialog.dismiss();
		}
	}

	@Override
	public void onSecondaryAction() {
		if (owner != null) {
			this.owner.onShow();
			dialog.dismiss();
		}
	}
}
