/*
 * Runnable that cancels the download with the given ticket through DownloadProxy, passing true,
 * but only while the dialog manager still has a non-null owner.
 */
package com.tencent.assistant.silentinstall;

import com.tencent.assistant.manager.DownloadProxy;

class RemoveDownloadTaskRunnable implements Runnable
{
	final InstallUninstallDialogManager manager;
	
	final String downloadTicket;

	RemoveDownloadTaskRunnable(InstallUninstallDialogManager manager, String downloadTicket)
	{
		this.manager = manager;
		this.downloadTicket = downloadTicket;

	}

	@Override
	public void run()
	{
		if(manager.owner != null)
		{
			DownloadProxy.getInstance().cancelDownload(downloadTicket, true);
		}
	}
	
	
	
}
