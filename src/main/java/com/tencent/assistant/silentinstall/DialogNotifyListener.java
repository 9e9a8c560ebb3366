package com.tencent.assistant.silentinstall;

class DialogNotifyListener extends SimpleDialogListener
{
	
	final InstallUninstallDialogManager manager;

	DialogNotifyListener(InstallUninstallDialogManager manager)
	{
		super(manager);
		this.manager = manager;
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
