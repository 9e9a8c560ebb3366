/*
 * Runs install and uninstall tasks one at a time on a single background thread, building an
 * InstallTask for action 1 and an UninstallTask for action -1.
 */
package com.tencent.assistant.silentinstall;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 安装卸载调用线程池
 */
public class InstallTaskExecutor
{
	
	/**
	 * A single thread serializes all package operations, so a later task waits until the earlier
	 * one returns.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	
	private Context context;
	
	public InstallTaskExecutor(Context context)
	{
		this.context = context;
	}
	
	/**
	 * 提交安装卸载任务到线程池
	 */
	public Future submit(TaskBean task, InstallListener listener)
	{
		return executor.submit(createTask(task, listener));
	}
	
	
	private SilentInstallTask createTask(TaskBean task, InstallListener listener)
	{
		SilentInstallTask installTask;
		if(task.action == 1)
		{
			installTask = new InstallTask(context, task, listener);
		}
		else if(task.action == -1)
		{
			installTask = new UninstallTask(context, task, listener);
		}
		else 
		{
			// Any other action throws on the caller's thread at submit time, before anything is
			// queued.
			throw new RuntimeException("Unkown type:" + task.action);
		}
		return installTask;
	}
	
}
