/*
 * Message payload pairing a dialog manager with the item to show; ResultHandler hands the item to
 * the manager's showDialog.
 */
package com.tencent.assistant.silentinstall;

import com.tencent.assistant.BaseItem;

public class CallbackMessage
{
	
	final InstallUninstallDialogManager manager;
	public BaseItem listener;
	
	
	public CallbackMessage(InstallUninstallDialogManager manager) {
		this.manager = manager;
	}

}
