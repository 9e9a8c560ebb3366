/*
 * Listener that PackageServiceProxy attaches to each silent install or uninstall task. The task
 * calls onTaskComplete before the package operation runs, which reports a start statistic and
 * posts message 1022 or 1025. Afterwards the task calls onStateChanged with the result code. That
 * call records a failure description, logs a UserAction event, and posts a success or failure
 * message on the app's message handler. Unless the task is silent-only, a failure also falls back
 * to the system installer or uninstaller. A result code of 1 is success.
 */
package com.tencent.assistant.silentinstall;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.report.InstallStatReporter;
import com.tencent.assistant.utils.XLog;
import com.tencent.beacon.event.UserAction;

import java.util.HashMap;
import java.util.Map;

class InstallResultCallback implements InstallListener
{	
	
	final PackageServiceProxy proxy;

	InstallResultCallback(PackageServiceProxy proxy)
	{
		this.proxy = proxy;
	}

	@Override
	public void onStateChanged(int returnCode, TaskBean task)
	{
		// 遇到这两个错误码时修改Root标志
		if(returnCode == -111 || returnCode == -5)
		{
			AppConfig.getInstance().setRootGranted(false);
		}
		
		XLog.v("PackageServiceProxy", "returnCode:" + returnCode + ", action:" + task.action + ", pkg:" + task.packageName + ", file:" + task.filePath);
		
		// Action 1 is an install; every other action takes the uninstall branch, and the executor
		// only ever runs -1 besides 1.
		if (task.action == 1)
		{
			boolean isSucc = 1 == returnCode;
			task.failDesc = PackageUtils.getFailDesc(returnCode);
			// Details are attached only on failure, so a successful install sends its event with a
			// null map.
			Map map = null;
			if(!isSucc)
			{
				map = new HashMap();
				map.put("pkg", task.packageName);
				map.put("signature", task.signature);
				map.put("reson", task.failDesc);
			}
			UserAction.onUserAction("package_install_stat", isSucc, -1, -1, map, true);
			
				
			// The task is the message payload and failDesc is already set on it, so receivers can
			// read the reason.
			proxy.messageHandler.sendMessage(proxy.messageHandler.obtainMessage(isSucc ? 1023 : 1024, task));
			
			XLog.i("PackageServiceProxy", "sendInstallMsg, bean.failDesc:" + task.failDesc);
			
			// 静默安装失败则转为普通安装
			if(!isSucc && !task.isSilentOnly())
			{
				PackageUtils.installNormally(AstApp.getInstance(), task.filePath);
			}
		}
		else
		{
			boolean isSucc = 1 == returnCode;
			task.failDesc = PackageUtils.getFailDesc(returnCode);
			
			// Unlike installs, only failed uninstalls produce a UserAction event.
			if(!isSucc)
			{
				Map map = new HashMap();
				map.put("pkg", task.packageName);
				map.put("signature", task.signature);
				map.put("reson", task.failDesc);
				UserAction.onUserAction("package_uninstall_fail_stat", isSucc, -1, -1, map, true);
			}
			
			proxy.messageHandler.sendMessage(proxy.messageHandler.obtainMessage(isSucc ? 1026 : 1027, task));
			
			// 静默卸载失败则转为普通卸载
			if(!isSucc && !task.isSilentOnly())
			{
				PackageUtils.uninstallNormally(AstApp.getInstance(), task.packageName);
			}
			
			// retCode is always passed as -1 here, so the toast depends only on the app being
			// active, appName being non-empty and isSucc.
			proxy.showRootUninstallToast(-1, isSucc, task);
		}
	}

	@Override
	public void onTaskComplete(TaskBean task)
	{
		XLog.v("PackageServiceProxy", "action:" + task.action + ", pkg:" + task.packageName + ", file:" + task.filePath);
		
		// Lookup and reporting errors are swallowed so the completion message is still posted; a
		// missing DownloadInfo gives zero for interval, ids and versionCode.
		try
		{
			DownloadInfo info = DownloadProxy.getInstance().getTask(task.downloadTicket);
			int interval = info != null ? info.interval : 0;
			long appId = info != null ? info.appId : 0;
			long appVersionId = info != null ? info.appVersionId : 0;
			int versionCode = info != null ? info.versionCode : 0;
			InstallStatReporter.getInstance().reportInstallStat(task.packageName, false, (byte) 0, (byte) 101, (byte) (task.isUpdate ?  1 : 0), (byte)0, interval, String.valueOf(1), versionCode, appId, appVersionId, "", task.signature, "", (byte) 0, 0, "", "", task.downloadTicket);
		}
		catch (Exception e)
		{
		}
		
		if(task.action == 1)
		{
			proxy.messageHandler.sendMessage(proxy.messageHandler.obtainMessage(1022, task));
		}
		else 
		{
			proxy.messageHandler.sendMessage(proxy.messageHandler.obtainMessage(1025, task));
		}
		
	}
}
