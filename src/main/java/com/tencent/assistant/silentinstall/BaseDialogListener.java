/*
 * Abstract base for dialog view items that keep the dialog manager they report to and the task
 * they concern.
 */
package com.tencent.assistant.silentinstall;

import com.tencent.assistant.ViewItem;

public abstract  class BaseDialogListener extends ViewItem
{
	final InstallUninstallDialogManager manager;
	
	protected TaskBean task;

	public BaseDialogListener(InstallUninstallDialogManager manager) {
		this.manager = manager;
	}

}
