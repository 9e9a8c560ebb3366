package com.tencent.assistant.silentinstall;

import com.tencent.assistant.download.DownloadMiddleResolver;

class CancelDownloadRunnable implements Runnable
{
	
	final InstallUninstallDialogManager manager;
	
	final String fileName;

	CancelDownloadRunnable(InstallUninstallDialogManager manager, String fileName)
	{
		this.manager = manager;
		this.fileName = fileName;
	}

	@Override
	public void run()
	{
		if (manager.owner != null)
		{
			DownloadMiddleResolver.onDownloadFailed(fileName);
		}
	}
	
	
	

}
