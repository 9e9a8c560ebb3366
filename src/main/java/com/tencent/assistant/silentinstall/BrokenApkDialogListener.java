package com.tencent.assistant.silentinstall;

import com.tencent.assistant.manager.DownloadProxy;

class BrokenApkDialogListener extends BaseDialogListener
{
	
	final InstallUninstallDialogManager manager;

	BrokenApkDialogListener(InstallUninstallDialogManager manager)
	{
		super(manager);
		this.manager = manager;
	}

	@Override
	public void onShow()
	{
		manager.dialogShowing = false;
		manager.handleNextDialog();
		
		DownloadProxy.getInstance().cancelDownload(task.downloadTicket, true);
	}

	@Override
	public void onBind()
	{
		manager.dialogShowing = false;
		manager.handleNextDialog();
	}

	@Override
	public void onHide()
	{
		manager.dialogShowing = false;
		manager.handleNextDialog();
		
		manager.markTaskFailed(task.downloadTicket);
	}

	
	
}
