/*
 * Dialog callbacks that each clear dialogShowing and move on to the next dialog; only onHide acts
 * on the task, calling proceed before the flag is cleared.
 */
package com.tencent.assistant.silentinstall;

class DiffSignatureDialogListener extends BaseDialogListener
{
	
	DiffSignatureDialogListener(InstallUninstallDialogManager manager)
	{
		super(manager);
	}

	@Override
	public void onShow()
	{
		manager.dialogShowing = false;
		manager.handleNextDialog();
	}

	@Override
	public void onHide()
	{
		manager.proceed(task);
		manager.dialogShowing = false;
		manager.handleNextDialog();
	}

	@Override
	public void onBind()
	{
		manager.dialogShowing = false;
		
		manager.handleNextDialog();
	}
	
	
	
}
