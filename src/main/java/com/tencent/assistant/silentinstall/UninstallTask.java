/*
 * Callable that silently uninstalls one package. It calls the listener's onTaskComplete first,
 * then runs PackageUtils.uninstallSilently, passes the result code to onStateChanged and returns
 * it.
 */
package com.tencent.assistant.silentinstall;

import android.content.Context;

import com.tencent.assistant.utils.XLog;

/**
 * 静默卸载
 */
public class UninstallTask extends SilentInstallTask
{
	

	public UninstallTask(Context context, TaskBean task, InstallListener listener)
	{
		super(context, task, listener);
	}

	@Override
	public Object call()
	{
		return uninstall();
	}
	
	
	public Integer uninstall()
	{
		if(listener != null)
		{
			// Called before uninstalling, so the start report and message 1025 come before the
			// result message.
			listener.onTaskComplete(task);
		}
		
		int resultCode = PackageUtils.uninstallSilently(context, task.packageName);
		if(listener != null)
		{
			listener.onStateChanged(resultCode, task);
		}
		
		XLog.v("PackageTask", "resultCode:" + resultCode + ", action:" + task.action + ", pkgName:" + task.packageName 
				+ ", file:" + task.filePath);
				
		return resultCode;
	}


	
}
