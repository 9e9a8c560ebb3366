/*
 * Handles the ROM-unsupported notice: either button frees the dialog slot, lets the next queued
 * dialog show, then cancels the task's download through the manager.
 */
package com.tencent.assistant.silentinstall;

class RomUnsupportedDialogListener extends SimpleDialogListener
{
	
	RomUnsupportedDialogListener(InstallUninstallDialogManager manager)
	{
		super(manager);
	}

	@Override
	public void onPrimary()
	{
		manager.dialogShowing = false;
		
		manager.handleNextDialog();
		
		manager.cancelTask(task.downloadTicket);
	}

	@Override
	public void onSecondary()
	{
		manager.dialogShowing = false;
		
		manager.handleNextDialog();
		
		manager.cancelTask(task.downloadTicket);
	}
	
	
	

}
