/*
 * Runnable that, when run, reports the download with the given ticket as failed through
 * DownloadMiddleResolver, but only while the manager still has a non-null owner.
 */
package com.tencent.assistant.silentinstall;

import com.tencent.assistant.download.DownloadMiddleResolver;

class CancelDownloadRunnable implements Runnable
{
	
	final InstallUninstallDialogManager manager;
	
	final String downloadTicket;

	CancelDownloadRunnable(InstallUninstallDialogManager manager, String downloadTicket)
	{
		this.manager = manager;
		this.downloadTicket = downloadTicket;
	}

	@Override
	public void run()
	{
		if (manager.owner != null)
		{
			DownloadMiddleResolver.onDownloadFailed(downloadTicket);
		}
	}
	
	
	

}
