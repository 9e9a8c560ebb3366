/*
 * Dialog item whose callbacks set the manager's dialogShowing flag and advance its dialog queue
 * through handleNextDialog; onShow and onBind also cancel the task's download by its ticket.
 */
package com.tencent.assistant.silentinstall;

class RetryDialogListener extends BaseDialogListener
{
	
	RetryDialogListener(InstallUninstallDialogManager manager)
	{
		super(manager);
	}

	@Override
	public void onShow()
	{
		manager.dialogShowing = false;
		
		manager.handleNextDialog();
		
		manager.cancelTask(task.downloadTicket);
	}

	@Override
	public void onHide()
	{
		manager.dialogShowing = true;
		
		manager.handleNextDialog();
	}

	@Override
	public void onBind()
	{
		manager.dialogShowing = false;
		
		manager.handleNextDialog();
		
		manager.cancelTask(task.downloadTicket);
	}
	
	
	

	
}
