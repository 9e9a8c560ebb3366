/*
 * Background job for batch installs that walks a list of DownloadInfo objects and hands each one
 * to PackageServiceProxy.installFromDownload with the shared update flag.
 */
package com.tencent.assistant.silentinstall;

import com.tencent.assistant.download.DownloadInfo;

import java.util.List;

class InstallListRunnable implements Runnable
{
	
	final PackageServiceProxy proxy;
	
	final List tasks;
	
	final boolean isUpdate;

	InstallListRunnable(PackageServiceProxy proxy, List tasks, boolean isUpdate)
	{
		this.proxy = proxy;
		this.tasks = tasks;
		this.isUpdate = isUpdate;
	}

	@Override
	public void run()
	{
		if (tasks == null || tasks.isEmpty())
		{
			return;
		}
		
		for (int i = 0; i < tasks.size(); i++)
		{
			// Every element must be a DownloadInfo or the cast throws; each item's isReady result
			// is passed on as its silent-only flag.
			DownloadInfo info = (DownloadInfo) tasks.get(i);
			boolean silentOnly = info.isReady();
			proxy.installFromDownload(info, isUpdate, silentOnly);
		}
		
	}

	
	
}
