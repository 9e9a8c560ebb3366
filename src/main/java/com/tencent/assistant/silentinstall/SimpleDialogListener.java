/*
 * Abstract action item base holding the dialog manager it reports to and the task it concerns.
 */
package com.tencent.assistant.silentinstall;

import com.tencent.assistant.ActionItem;

public abstract class SimpleDialogListener extends ActionItem
{
	final InstallUninstallDialogManager manager;
	
	protected TaskBean task;

	public SimpleDialogListener(InstallUninstallDialogManager manager) {
		this.manager = manager;
	}
	
	

}
