package com.tencent.assistant.silentinstall;

import com.tencent.assistant.manager.DownloadProxy;

class RemoveDownloadTaskRunnable implements Runnable
{
	final InstallUninstallDialogManager manager;
	
	final String packageName;

	RemoveDownloadTaskRunnable(InstallUninstallDialogManager manager, String packageName)
	{
		this.manager = manager;
		this.packageName = packageName;

	}

	@Override
	public void run()
	{
		if(manager.owner != null)
		{
			DownloadProxy.getInstance().cancelDownload(packageName, true);
		}
	}
	
	
	
}
