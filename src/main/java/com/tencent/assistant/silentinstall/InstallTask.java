package com.tencent.assistant.silentinstall;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.tencent.assistant.utils.DeviceUtils;
import com.tencent.assistant.utils.XLog;

/**
 * 静默安装
 */
public class InstallTask extends SilentInstallTask
{
	
	
	
	public InstallTask(Context context, TaskBean task, InstallListener listener)
	{
		super(context, task, listener);
	}

	@Override
	public Object call()
	{
		return install();
	}
	
	public Integer install()
	{
		if (listener != null)
		{
			// Called before installing, so the start report and message 1022 from
			// InstallResultCallback come before the result message.
			listener.onTaskComplete(task);
		}
		
		// Read before the first attempt and used only to choose where the retry installs.
		int installLocation = InstallLocationUtil.getInstallLocation(task.filePath);
		
		// 先装到默认路径
		int retCode = PackageUtils.installSilently(context, task.filePath, "-r");
		
		// 如果安装失败，则强制安装到另一个位置，重新安装。
		if (retCode != 1)
		{
			// External storage counts as usable only when it is mounted and not emulated.
			boolean extenalAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) 
									&& !DeviceUtils.isSdCardEmulated();
				
			XLog.d("PackageTask", "install failed first time|" + installLocation);
			
			// 安装位置不是2且外部存储可用则装到SD卡，安装位置为2则强制装到内部存储器
			if(installLocation != PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL 
					&& extenalAvailable)
			{
				XLog.d("PackageTask", "install in to sdcard|" + installLocation);
				
				retCode = PackageUtils.installSilently(context, task.filePath, "-r -s");
			}
			else if (installLocation == PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL)
			{
				XLog.d("PackageTask", "install in to internal|" + installLocation);
				
				retCode = PackageUtils.installSilently(context, task.filePath, "-r -f");
			}
		}
		
		// Reaches here with the first failure code when neither retry branch applied, that is,
		// when the location is not prefer-external and external storage is unusable.
		if (listener != null)
		{
			listener.onStateChanged(retCode, task);
		}
		XLog.d("PackageTask", "install retCode:" + retCode);
		return retCode;
	}
	

	
}
