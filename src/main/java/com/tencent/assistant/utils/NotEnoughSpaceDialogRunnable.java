/*
 * Shows, when run, the not-enough-space dialog for one key; FunctionUtils posts it to the main
 * thread.
 */
package com.tencent.assistant.utils;

import com.qq.AppService.AstApp;
import qd.tencent.assistant.e.DialogHelper;

final class NotEnoughSpaceDialogRunnable implements Runnable {
	/**
	 * Passed unchanged to DialogHelper.
	 */
	final String downloadTicket;

	NotEnoughSpaceDialogRunnable(String downloadTicket) {
		this.downloadTicket = downloadTicket;
	}

	@Override
	public void run() {
		// The context is looked up when this runs, not when the runnable is built.
		DialogHelper.showNotEnoughSpaceDialog(AstApp.getCurrentContext(), downloadTicket);
	}
}
