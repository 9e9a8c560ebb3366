/*
 * Process-wide entry point for installing and uninstalling packages. Install requests become
 * TaskBean objects. dispatchInstall checks each one for free space, APK integrity, SDK level and
 * signature. It then uses checkRootStatus to route the task to the silent executor, to a root
 * authorization dialog posted on the main looper, or to the system installer. Silent results come
 * back through InstallResultCallback, which posts messages on the app's UiMessageHandler. The
 * auto-update flag is read once at construction and cleared after the first install that passes
 * the checks.
 */
package com.tencent.assistant.silentinstall;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.ViewItem;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.event.UiMessageHandler;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.report.InstallStatReporter;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.CommonUtil;
import com.tencent.assistant.utils.DeviceUtils;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.XLog;

import java.io.File;
import java.util.List;

/**
 * 安装卸载代理类（单例）
 */
public class PackageServiceProxy
{
	/**
	 * Created lazily in getInstance, which is synchronized on the class so only one instance is
	 * ever built.
	 */
	private static PackageServiceProxy instance;
	
	/**
	 * Receives messages from sendInstallMessage on the main looper and shows the root
	 * authorization dialog for their task.
	 */
	private Handler handler = new ProxyMessageHandler(this, AstApp.getInstance().getMainLooper());

	private InstallTaskExecutor taskExecutor = new InstallTaskExecutor(AstApp.getInstance());
	
	/**
	 * Package-visible so InstallResultCallback can post result messages through it.
	 */
	UiMessageHandler messageHandler = AstApp.getInstance().getMessageHandler();
	
	/**
	 * Cached at construction; dispatchInstall clears both this copy and the stored setting once a
	 * task gets past the checks.
	 */
	private boolean autoUpdateFlag = AppConfig.getInstance().getAutoUpdateFlag();
	
	private InstallUninstallDialogManager dialogManager = new InstallUninstallDialogManager();
	
	public static final synchronized PackageServiceProxy getInstance()
	{
		if (instance == null)
		{
			instance = new PackageServiceProxy();
		}
		return instance;
	}
	
	private PackageServiceProxy()
	{
		dialogManager.setActive(false);
	}
	
	private void sendInstallMessage(TaskBean task)
	{
		// Only obj is set; ProxyMessageHandler ignores the what code and acts on any TaskBean
		// payload.
		Message msg = new Message();
		msg.obj = task;
		handler.sendMessage(msg);
	}
	
	/**
	 * 静默安装是否可行
	 */
	public boolean isInstallable()
	{
		return checkRootStatus() == 1;
	}
	
	/**
	 * 根据ROOT，静默安装和设置决定安装方式
	 * 1: 静默安装, -2: 自动更新需要授权, 0: 引导安装
	 */
	public int checkRootStatus()
	{
		// A system app always gets 1 whatever the settings. On a rooted device the silent-install
		// setting decides, and the auto-update flag only changes the refusal code from 0 to -2.
		// Example: rooted, auto-update flag set and silent install disabled gives -2.
		int status = 1;
		if(PackageUtils.isSystemApp(AstApp.getInstance()))
		{
			status = 1;
		}
		else if (AppConfig.getInstance().getRootStatus() == AppConst.ROOT_STATUS.ROOTED)
		{
			// 已经ROOT过
			if(autoUpdateFlag)
			{
				// 自动更新是否可以静默安装
				status = AppConfig.getInstance().isSilentInstallEnabled() ? 1 : -2;
			}
			else
			{
				// 是否允许静默安装
				status = AppConfig.getInstance().isSilentInstallEnabled() ? 1 : 0;
			}
		}
		else
		{
			// 没有ROOT过，不是系统安装, 则使用引导安装
			status = 0;
		}
		
		return status;
	}
	
	/**
	 * 安装的时候，调用此方法。这样会根据ROOT权限自动选择
	 */
	public void installFromDownload(DownloadInfo downloadInfo, boolean isUpdate,boolean silentOnly)
	{
		if(downloadInfo != null)
		{
			// The app file path is preferred, and the target path is used when it is empty.
			String filePath = downloadInfo.getAppFilePath();
			if(TextUtils.isEmpty(filePath))
			{
				filePath = downloadInfo.getTargetPath();
			}
			
			String pkgName = downloadInfo.packageName;
			String appName = downloadInfo.appName;
			String title = downloadInfo.title;
			String hash = downloadInfo.hash;
			int versionCode = downloadInfo.versionCode;
			long fileSize = downloadInfo.baseSize;
			
			installFromParams(title, pkgName, appName, filePath, versionCode, hash, title, fileSize, isUpdate,silentOnly);
		}
	}
	
	/**
	 * 安装的时候，调用此方法。这样会根据ROOT权限自动选择
	 */
	public void installFromParams(String title, String pkgName, String appName, String filePath, 
			int versionCode, String signature, String downloadTicket, long fileSize, boolean isUpdate,boolean silentOnly)
	{
		// Action 1 marks this as an install task; its downloadTicket is later used to look up the
		// DownloadInfo.
		TaskBean task = new TaskBean(0, 1, filePath, pkgName, 
				versionCode, appName, signature, downloadTicket, fileSize, isUpdate,silentOnly);
		
		task.setTitle(title);
		dispatchInstall(task);
	}
	
	public void dispatchInstall(TaskBean task)
	{
		// Null when the ticket has no download record; the report below then uses zeros.
		DownloadInfo info = DownloadProxy.getInstance().getTask(task.downloadTicket);
		
		boolean checkResult = false;
		// Checks run only for installs without skipCheck; a failed check that has a download
		// record also clears its retries and may delete it.
		if(!task.skipCheck && task.action == 1)
		{
			checkResult = checkInstallResult(dialogManager, task);
			if(!checkResult && info != null)
			{
				handleAutoUpdateTask(info, task); // handle auto update app
			}
		}
		
		// Proceeds when checks were skipped, the task is not an install, or all checks passed;
		// otherwise nothing is installed or reported here.
		if(task.skipCheck || task.action != 1 || checkResult)
		{	
			// ret records the route for the report: 10 when the dialog is requested, 1 silent, 0
			// system installer, -1 silent-only with no silent route.
			int ret = 0; // install failed
			int status = checkRootStatus();
			// A silent-only task with status -2 falls through to the last branch and gets -1.
			if(status == -2 && !task.isSilentOnly())
			{
				sendInstallMessage(task);
				ret = 10;
			}
			else if(status == 1)
			{
				startInstall(task);
				ret = 1;
			}
			else
			{
				if(!task.isSilentOnly())
				{
					PackageUtils.installNormally(AstApp.getInstance(), task.filePath);
					ret = 0;
				}
				else
				{
					ret = -1;
				}
			}
			
			// Report errors are swallowed so the auto-update flag is still cleared.
			try
			{
				int interval = info != null ? info.interval : 0;
				long appId = info != null ? info.appId : 0;
				long appVersionId = info != null ? info.appVersionId : 0;
				int versionCode = info != null ? info.versionCode : 0;
				
				InstallStatReporter.getInstance().reportInstallStat(task.packageName, false, (byte) 0, (byte) 100, (byte) (task.isUpdate ?  1 : 0), (byte)0, interval, String.valueOf(ret), versionCode, appId, appVersionId, "", task.signature, "", (byte) 0, 0, "", "", task.downloadTicket);
			}
			catch (Exception e)
			{
			}
			
			if(autoUpdateFlag)
			{
				// 把该标记去掉
				AppConfig.getInstance().clearAutoUpdateFlag();
				autoUpdateFlag = false;
			}
		}
	}
	
	private void handleAutoUpdateTask(DownloadInfo info, TaskBean task)
	{
		// delete auto update info if needs
		boolean needDelete = info.isReady();
		// 清楚重试次数
		info.clearRetry();
		// Retries are cleared in every case, and the download record is deleted only when isReady
		// returned true.
		if(needDelete)
		{
			DownloadProxy.getInstance().deleteDownload(task.downloadTicket);
			XLog.v("AutoUpdateApp", "delete task and clear flag");
		}
	}
	
	/**
	 * 批量升级，在后台线程中多次调用installFromDownload方法
	 */
	public void installList(List downloadInfoList, boolean isUpdate)
	{
		// Runs on a temporary thread so the caller returns at once; items are dispatched in list
		// order.
		InstallListRunnable listRunnable = new InstallListRunnable(this, downloadInfoList, isUpdate);
		TemporaryThreadManager.get().start(listRunnable);
	}
	
	public static long getApkFileSize(String path)
	{
		// Returns 0 for a null path, and File.length also returns 0 for a missing file.
		return path == null ? 0 : new File(path).length();
	}
	
	public void uninstallPackage(Context context, String appName, String pkgName, long extraFlag, String appId)
	{
		if (!TextUtils.isEmpty(pkgName))
		{
			XLog.v("PackageServiceProxy", "systemApp:" + PackageUtils.isSystemApp(context) + ", package:" + pkgName);
			// The system uninstaller is used only when silent install is disabled and the app is
			// not a system app; otherwise a background thread queues a silent uninstall task.
			if (!AppConfig.getInstance().isSilentInstallEnabled() && !PackageUtils.isSystemApp(context))
			{
				PackageUtils.uninstallNormally(AstApp.getInstance(), pkgName);
			} else
			{
				// 静默卸载
				UninstallRequestRunnable runnable = new UninstallRequestRunnable(this, pkgName);
				TemporaryThreadManager.get().start(runnable);
			}
		}
	}
	
	final void startInstall(TaskBean task)
	{
		// Both installs and silent uninstalls go through here, each with a new callback that
		// shares this proxy's message handler.
		taskExecutor.submit(task, new InstallResultCallback(this));
	}
	
	void showRootUninstallToast(int retCode, boolean isSuc, TaskBean task)
	{
		// The toast shows only when the app is active, retCode is -1 and appName is non-empty; the
		// text then follows isSuc.
		if (AstApp.getInstance().isActive())
		{
			if (1 != retCode)
			{
				if (-1 == retCode && !TextUtils.isEmpty(task.appName))
				{
					String text = isSuc ? AstApp.getInstance().getResources().getString(R.string.toast_root_uninstall_succ,
							task.appName) : AstApp.getInstance().getResources()
							.getString(R.string.toast_root_uninstall_fail, task.appName);
					// Posted to the main handler because the caller runs on the executor thread;
					// the runnable still skips the toast if no base activity is current.
					ShowToastRunnable showToastRunnable = new ShowToastRunnable(this, text);
					HandlerUtils.getMainHandler().post(showToastRunnable);
				}
			}
		}
	}
	
	final ViewItem createRootAuthDialog(TaskBean task)
	{
		final Context context = AstApp.getInstance().getBaseContext();
		RootRequestCallback dialogListener = new RootRequestCallback(this, task);
		dialogListener.title = context.getString(R.string.request_root_authority_title);
		dialogListener.message = context.getString(R.string.request_root_authority_msg);
		dialogListener.leftButtonText = context.getString(R.string.request_root_authority_negative_btn);
		dialogListener.rightButtonText = context.getString(R.string.request_root_authority_positive_btn);
		return dialogListener;
	}
	
	private boolean checkInstallResult(InstallUninstallDialogManager dialogManager, TaskBean task)
	{
		// Returns true only when every check passes, in the order space, broken, SDK, signature.
		// Low space is the only failure that can be overcome: if dealWith returns true, the
		// remaining checks still run. Any later failure makes the result false even when its
		// dialog is handled.
		boolean checkResult = false;
		if (!hasEnoughSpace(task.fileSize))
		{
			boolean dealResult = dialogManager.dealWith(InstallUninstallDialogManager.DIALOG_DEALWITH_TYPE.SPACE_NOT_ENOUGH, task);
			if(!dealResult)
			{
				// 上报
				InstallStatReporter.getInstance().reportCheckFail(task.packageName, task.versionCode, (byte) 1, (byte) (task.source == 0 ? 1 : 0), "no space", false);
				return dealResult;
			}
		}
		
		if (ApkUtil.isBroken(AstApp.getInstance(), task.filePath))
		{
			// 上报
			if(!dialogManager.dealWith(InstallUninstallDialogManager.DIALOG_DEALWITH_TYPE.BROKEN, task))
			{
				InstallStatReporter.getInstance().reportCheckFail(task.packageName, task.versionCode, (byte) 1, (byte) (task.source == 0 ? 1 : 0), "broken", false);
			}
		}
		else if (!isSdkSupported(task.filePath))
		{
			// 上报
			if(!dialogManager.dealWith(InstallUninstallDialogManager.DIALOG_DEALWITH_TYPE.ROM_UNSUPPORT, task))
			{
				InstallStatReporter.getInstance().reportCheckFail(task.packageName, task.versionCode, (byte) 1, (byte) (task.source == 0 ? 1 : 0), "rom unsupport", false);
			}
		}
		else if (!isSignatureMatch(task.packageName, task.signature))
		{
			boolean dealResult = dialogManager.dealWith(InstallUninstallDialogManager.DIALOG_DEALWITH_TYPE.DIFF_SIGNATURE, task);
			
			XLog.v("PackageServiceProxy", "checkResult:" + dealResult);
			
			if (!dealResult)
			{
				InstallStatReporter.getInstance().reportCheckFail(task.packageName, task.versionCode, (byte) 1, (byte) (task.source == 0 ? 1 : 0), "diff signature", false);
			}
		}
		else
		{
			checkResult = true;
		}
		
		return checkResult;
	}

	
	/**
	 * Missing data counts as a match: an empty expected signature, no installed copy or no
	 * recorded local signature all return true; otherwise the comparison ignores case.
	 */
	public static boolean isSignatureMatch(String packageName, String packageSignature)
	{
		LocalApkInfo localApkInfo = LocalApkManager.getInstance().getLocalApkInfo(packageName);

		return TextUtils.isEmpty(packageSignature) || localApkInfo == null
				|| TextUtils.isEmpty(localApkInfo.signature)
				|| packageSignature.equalsIgnoreCase(localApkInfo.signature);
	}
	
	public static boolean isSdkSupported(String filePath)
	{
		// A minSdkVersion of zero or less counts as supported; example: a minimum of 21 on SDK 19
		// returns false.
		int curSdkVersion = CommonUtil.getAndroidSDKVersion();
		int minSdkVersion = TextUtil.parseIntValue(ApkUtil.getMinSdkVersion(filePath));
		return minSdkVersion <= 0 || minSdkVersion <= curSdkVersion;
	}
	
	public static boolean hasEnoughSpace(long fileSize)
	{
		boolean enoughSpace;

		long internalAvailSpace = DeviceUtils.getAvailableInternalMemorySize();
		long externalAvailSpace = DeviceUtils.getAvailableExternalMemorySize();

		// Either storage is enough, and the test is strict: a 10 MB package needs more than 30 MB
		// free on internal or external storage.
		enoughSpace = (internalAvailSpace > spaceRequired(fileSize) || externalAvailSpace > spaceRequired(fileSize));

		return enoughSpace;
	}
	
    /**
     * Get space required for a specified size package.
     * It's 3 times as the size of package file.
     */
    public static float spaceRequired(long fileSize)
    {
        return fileSize * 3f;
    }
	
}
