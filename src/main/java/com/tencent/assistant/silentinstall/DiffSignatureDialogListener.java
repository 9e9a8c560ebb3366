package com.tencent.assistant.silentinstall;

class DiffSignatureDialogListener extends BaseDialogListener
{
	
	final InstallUninstallDialogManager manager;

	DiffSignatureDialogListener(InstallUninstallDialogManager manager)
	{
		super(manager);
		this.manager = manager;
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
