package com.tencent.assistant.utils;

import com.qq.AppService.AstApp;
import qd.tencent.assistant.e.DialogHelper;

final class InstallRunnable implements Runnable {
	final String path;

	InstallRunnable(String path) {
		this.path = path;
	}

	@Override
	public void run() {
		// The context is looked up when this runs, not when the runnable is built.
		DialogHelper.showNotEnoughSpaceDialog(AstApp.getCurrentContext(), path);
	}
}
