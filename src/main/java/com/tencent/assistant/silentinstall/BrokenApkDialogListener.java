/*
 * Dialog callbacks that each first clear the manager's dialogShowing flag and move on to the next
 * dialog. After that, onShow also cancels the task's download by its ticket and deletes its file,
 * and onHide marks the task failed.
 */
package com.tencent.assistant.silentinstall;

import com.tencent.assistant.manager.DownloadProxy;

class BrokenApkDialogListener extends BaseDialogListener
{
	
	BrokenApkDialogListener(InstallUninstallDialogManager manager)
	{
		super(manager);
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
