/*
 * Reports the list of installed apps, at most once per interval taken from ChannelPrefs.
 * syncUserApps starts the work on a temporary thread if the local APK list is loaded. Otherwise it
 * registers LocalApkLoadListener, which runs reportUserApps once loading finishes. reportUserApps
 * builds a StatOtherAppList and adds channel and signature data for requested packages. It sends
 * the list with a four-byte length prefix under report type 65, then saves the report time.
 */
package qd.tencent.assistant.installstat;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.report.BaseManager;
import com.tencent.assistant.report.ReportSender;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.callback.LocalApkNotifier;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.net.NetworkUtil;
import com.tencent.assistant.protocol.jce.StatOtherApp;
import com.tencent.assistant.protocol.jce.StatOtherAppList;
import com.tencent.assistant.utils.CommonUtil;
import com.tencent.assistant.utils.JceUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;

import tencent.assistant.shortcut.ChannelPrefs;
import tencent.assistant.shortcut.ShortcutUtil;
import app.tencent.assistant.manager.UsageReporter;
import qd.tencent.assistant.e.StatUtils;

public class InstallStatManager extends BaseManager {

	/**
	 * Created on the first getInstance call, without any locking.
	 */
	private static InstallStatManager instance = null;

	/**
	 * Created once and registered with LocalApkManager only when the APK list is not yet loaded.
	 */
	private LocalApkNotifier localApkListener = new LocalApkLoadListener(this);
	
	public static InstallStatManager getInstance() {
		if (instance == null) {
			instance = new InstallStatManager();
		}
		return instance;
	}

	private InstallStatManager() {
		super();
	}


	/**
	 * Gets the last-modified time of the installed package's source file, or 0 when there is no
	 * app instance or the package lookup throws.
	 */
	private long getApkModifiedTime(String packageName) {
		if (AstApp.getInstance() != null) {
			PackageManager pm = AstApp.getInstance().getPackageManager();
			try {
				android.content.pm.PackageInfo pi = pm.getPackageInfo(packageName,
						PackageManager.GET_SIGNATURES);
				if (pi != null) {
					File file = new File(pi.applicationInfo.sourceDir);
					if (file != null) {
						return file.lastModified();
					}
				}
			} catch (Exception ex) {

			}
		}
		return 0;
	}

	final void reportUserApps() {
		// Skips the report when there is no active network or no local APK data.
		if (!NetworkUtil.isNetworkActive()) {
			return;
		}
		List<LocalApkInfo> apkInfos = LocalApkManager.getInstance().getLocalApkInfos();
		if (apkInfos == null || apkInfos.size() == 0) {
			return;
		}

		// A stored time of 0 means no report was ever sent, which selects report type 1 below.
		boolean isFirstReport = false;
		if (ChannelPrefs.getLastReportUserAppTime() == 0) {
			isFirstReport = true;
		}
		// With last report 1000 s, now 1500 s and interval 3600 s, the gap of 500 is too small, so
		// nothing is sent. abs also treats a stored time in the future as recent.
		if (Math.abs(ChannelPrefs.getLastReportUserAppTime() - StatUtils.getCurrentSeconds())
				< ChannelPrefs.getReportUserAppInterval()) {
			return;
		}

		List<String> pkgNameList = Arrays.asList(ChannelPrefs.getRequestPackageNames());

		StatOtherAppList list = new StatOtherAppList();
		list.reportType = isFirstReport ? 1 : 2;
		list.appList = new ArrayList<StatOtherApp>();

		for (LocalApkInfo info : apkInfos) {
			StatOtherApp stat = new StatOtherApp();
			stat.versionCode = info.versionCode;
			stat.packageName = info.packageName;
			stat.appType = info.getAppType();
			stat.versionName = info.versionName;
			stat.appName = info.appName;
			stat.lastModified = getApkModifiedTime(stat.packageName);

			for (String pkgName : pkgNameList) {
				// Only packages in the requested list get a channel id and signature; the rest
				// carry only their basic fields.
				if (info.packageName.equals(pkgName)) {
					String channelID = "";
					try {
						XLog.v("UserAppInstallStManager", "Target:" +pkgName );
						channelID = ShortcutUtil.getChannelFromApk(info.packageName);
						XLog.v("UserAppInstallStManager", " ChannleId = " + channelID);

						stat.channelId = channelID;
						
						// An empty signature is sent as the text "no sign".
						if(!TextUtils.isEmpty(info.signature))
							stat.signature = info.signature;
						else
							stat.signature = "no sign";
						
						XLog.v("UserAppInstallStManager", "sign|" + stat.signature);
					} catch (Exception ex) {
						// When reading fails, the stat is still added, with whatever fields were
						// already set.
						XLog.e("UserAppInstallStManager", "Read Failed", ex);

						ex.printStackTrace();
					}
				}
			}
			list.appList.add(stat);
		}

		list.appCount = list.appList.size();

		// 数据前加4字节长度头
		byte[] data = JceUtils.jceObj2Bytes(list);
		// A 120-byte payload gets a header encoding 120, inside a 124-byte buffer.
		byte[] head = CommonUtil.intToBytes(data.length);
		ByteArrayBuffer buffer = new ByteArrayBuffer(4 + data.length);
		buffer.append(head, 0, head.length);
		buffer.append(data, 0, data.length);
		ReportSender.getInstance().report(getReportType(), buffer.buffer());
		// The time is saved right after the report call, which starts the next interval.
		ChannelPrefs.setLastReportUserAppTime(StatUtils.getCurrentSeconds());
		
		UsageReporter.getInstance().reportUserSettings();
	}

	public void syncUserApps() 
	{
		if (!NetworkUtil.isNetworkActive()) {
			return;
		}
		// A null list means loading has not finished; an empty but non-null list still starts the
		// task, and reportUserApps then returns early.
		if(LocalApkManager.getInstance().getLocalApkInfos() == null)
			LocalApkManager.getInstance().register(localApkListener);
		else {
			TemporaryThreadManager.get().start(new ReportUserAppsTask(this));
		}

	}

	@Override
	public byte getReportType() {
		// Tells ReportSender which report type this manager's payload carries.
		return 65;
	}

	@Override
	public void reset() {
		
	}
}
