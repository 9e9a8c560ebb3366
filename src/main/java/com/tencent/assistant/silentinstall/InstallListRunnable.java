package com.tencent.assistant.silentinstall;

import com.tencent.assistant.download.DownloadInfo;

import java.util.List;

class InstallListRunnable implements Runnable
{
	
	final PackageServiceProxy proxy;
	
	final List tasks;
	
	final boolean silent;

	InstallListRunnable(PackageServiceProxy proxy, List tasks, boolean silent)
	{
		this.proxy = proxy;
		this.tasks = tasks;
		this.silent = silent;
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
			DownloadInfo info = (DownloadInfo) tasks.get(i);
			boolean needDeleteTaskInfo = info.isReady();
			proxy.installFromDownload(info, silent, needDeleteTaskInfo);
		}
		
	}

	
	
}
