/*
 * Process-wide static state for app identity and request headers. init runs once under a lock and
 * loads device info, the channel id, the saved pid and the version label. It builds the device
 * Terminal only when no pid is stored, then assembles the QUA header string; several getters
 * rebuild their value lazily if it is still unset. The pid is cached in memory and persisted to a
 * .pid file by background writer tasks. The phone's android id is copied to the .aid file when the
 * SD card copy is empty.
 */
package com.tencent.assistant;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.protocol.jce.Terminal;
import com.tencent.assistant.silentinstall.PackageUtils;
import com.tencent.assistant.utils.DeviceUtils;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.QUABuilder;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Global {

	public enum AppStatus {DEV, GRAY, OFFICIAL}

	/**
	 * Field initializers run in textual order, so appStatus must stay above devBuild. If the two
	 * were swapped, isDevBuild would compare a still-null appStatus and devBuild would be false.
	 */
	private static AppStatus appStatus = getAppStatus();
	public static final boolean devBuild = isDevBuild();
	/**
	 * Package-private so that PidWriterTask can read it. The empty string means no pid, and "NA"
	 * is treated the same way wherever it is read.
	 */
	static String pid = "";
	private static String versionLabel;
	private static String channelId;
	private static String extraInfo = "";
	private static short statusCode = 0;
	private static String quaHeader;

	private static boolean initialized = false;

	private static Terminal terminal;

	private static boolean testMode = false;

	private static AppStatus getAppStatus() {
		if (AstApp.getInstance() == null) {
			// 默认返回正式版本
			return AppStatus.OFFICIAL;
		} else {
			// GRAY is not produced here. Only a channel_is_dev value of "true", in any letter
			// case, gives DEV.
			if ("true".equalsIgnoreCase(AstApp.getInstance().getString(R.string.channel_is_dev))) {
				return AppStatus.DEV;
			} else {
				return AppStatus.OFFICIAL;
			}
		}
	}

	public static void init() {
		// Synchronizes on the interned literal "NA", which is the same object as every other "NA"
		// literal in the process, so code locking on that literal shares this lock.
		synchronized ("NA") {
			if (!initialized) {
				DeviceUtils.init(AstApp.getInstance());
				loadChannelId();
				ChannelConfig.init();
				readPid();
				initVersionLabel();
				// The terminal is built eagerly only when no saved pid was read; otherwise
				// getTerminal builds it on first use.
				if (TextUtils.isEmpty(pid)) {
					initTerminal();
				}

				// Built after loadChannelId, so the header carries the freshly loaded channel id.
				buildQua();
				initialized = true;
			}
		}
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static final boolean showTestTag = "true".equalsIgnoreCase(AstApp.getInstance().getString(
			R.string.channel_show_test_tag));

	public static boolean isDevBuild() {
		return appStatus == AppStatus.DEV;
	}

	public static boolean isTestMode() {
		return testMode;
	}

	private static String getChannelInfo() {
		return ChannelConfig.getQua();

	}

	public static boolean isTmalChannel() {
		String channelInfo = getChannelInfo();
		// Compares the full QUA value from ChannelConfig with "TMAL" exactly, with letter case
		// counting.
		if ("TMAL".equals(channelInfo)) {
			return true;
		}
		return false;
	}

	/** 正式/测试服域名 **/
	public static String[] getServerAddresses() {
		return AstApp.getInstance().getResources().getStringArray(R.array.channel_server_address_all);
	}

	public static String getServerAddress() {
		int serverIndex = AppConfig.getInstance().getServerIndex();
		String[] addresses = getServerAddresses();
		String server = "appstore.wcd.qq.com";
		// Falls back to the built-in host when the configured index is negative or past the end.
		// For example, index 2 with two addresses uses the fallback.
		if (serverIndex >= 0 && serverIndex < addresses.length) {
			server = addresses[serverIndex];
		}
		return server;
	}

	public static String getQuaHeader() {
		// Built on first request if init has not run yet. Once set, it is not rebuilt here.
		if (quaHeader == null) {
			buildQua();
		}
		return quaHeader;
	}

	// "NA" 视为无效的pid
	public static final String getPid() {
		// Turns null, empty and "NA" into "" and stores that back, so callers never get "NA".
		if (TextUtils.isEmpty(pid) || pid.equals("NA"))
			pid = "";
		return pid;
	}

	public static final String getChannelFlavor() {
		return ChannelConfig.getChannelFlavor();
	}

	public static final void setPid(String pid) {
		// Null or empty input is ignored. A new value other than "NA" is stored and written only
		// when it differs from the cached pid.
		if (!TextUtils.isEmpty(pid)) {
			if (pid.equals("NA")) {
				Global.pid = "";
				// PidWriterTask reads Global.pid when it runs, not when it is started, so here it
				// writes the emptied value.
				TemporaryThreadManager.get().start(new PidWriterTask());
			} else {
				// Only write the pid to disk if it changed
				if (TextUtils.isEmpty(Global.pid) || !Global.pid.equals(pid)) {
					Global.pid = pid;
					TemporaryThreadManager.get().start(new PidWriterTask());
				}
			}
			// With the branch above, this block is reached only for "NA". It then writes "NA" to
			// .pid while PidWriterTask writes "". Both run on background threads in no fixed
			// order, and readPid treats either content as no pid.
			if (TextUtils.isEmpty(Global.pid) || !Global.pid.equals(pid)) {
				if (!pid.equals("NA")) {
					Global.pid = pid;
				}
				TemporaryThreadManager.get().start(new StringPidWriterTask(pid));
			}
		}
	}

	/**
	 * Builds the terminal lazily under the class lock.
	 */
	public static final Terminal getTerminal() {
		// initTerminal takes the same Global.class lock again, which is allowed because Java
		// monitors are reentrant.
		synchronized(Global.class) {
			if (terminal == null)
				initTerminal();
			return terminal;
		}
	}

	public static String getExtraInfo() {
		return extraInfo;
	}

	public static void setExtraInfo(String extraInfo) {
		Global.extraInfo = extraInfo;
	}

	private static void buildQua() {
		QUABuilder builder = new QUABuilder();
		String channel = "";
		// Maps the status to the QUA channel tag: DEV gives "DEV", GRAY gives "P" and OFFICIAL
		// gives an empty tag.
		switch (appStatus) {
			case DEV:
				channel = "DEV";
				break;
			case GRAY:
				channel = "P";
				break;
			case OFFICIAL:
				channel = "";
				break;
			default:
				channel = "DEV";
				break;
		}
		builder.setHeader(getChannelInfo());
		builder.setBuildNo(getBuildNo());
		builder.setChannel(channel);
		builder.setChannelId(getChannelId());
		builder.setAdrRelease(getAndroidRelease());
		builder.setDeviceHeight(DeviceUtils.currentDeviceHeight);
		builder.setDeviceWidth(DeviceUtils.currentDeviceWidth);
		// A device that PackageUtils reports as rooted sends ROOTED's ordinal; otherwise the root
		// status stored in AppConfig is sent.
		builder.setRootStatus(PackageUtils.isRooted(AstApp.getInstance()) ? AppConst.ROOT_STATUS.ROOTED.ordinal() : getRootStatus().ordinal());
		builder.setUA(getUserAgent());
		builder.setVersionName(AppConfig.getInstance().getVersionName());
		quaHeader = builder.get();
	}

	// 如果BuildNo占位符未被替换，返回默认值
	public static String getBuildNo() {
		String buildNo = "259";
		// With the literal "259" the result is "259". A literal still containing "BuildNo" would
		// give "0000".
		return buildNo.contains("BuildNo") ? "0000" : buildNo;
	}

	public static int getVersionCode() {
		String pkgName = AstApp.getInstance().getPackageName();
		try {
			// Returns 0 when the package lookup fails.
			return AstApp.getInstance().getPackageManager().getPackageInfo(pkgName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return 0;
	}

	/**
	 * For example, versionName 5.0, build 259 and market X give "5.0.259.X". If the package lookup
	 * throws, only the market part remains, giving ".X", or "" with no market name.
	 */
	public static String getVersionString() {
		StringBuffer verStr = new StringBuffer();
		String pkgName = AstApp.getInstance().getPackageName();
		PackageInfo pInfo;
		try {
			pInfo = AstApp.getInstance().getPackageManager().getPackageInfo(pkgName, 0);
			verStr.append(pInfo.versionName);
			verStr.append(".").append(getBuildNo());
		} catch (PackageManager.NameNotFoundException e) {
		} catch (Exception e) {
		}

		// add market
		final String market = ChannelConfig.getMarketName();
		if (!TextUtils.isEmpty(market)) {
			verStr.append(".").append(market);
		}
		return verStr.toString();

	}

	public static String getVersionLabel() {
		// Rebuilt only while empty. A failed lookup stores "NA", which is not empty, so it is not
		// retried.
		if (TextUtils.isEmpty(versionLabel)) {
			initVersionLabel();
		}
		return versionLabel;
	}

	public static String getReleaseDate() {
		return "2015-11-23";
	}

	public static String getChannelId() {
		// Reloaded while empty. A channel.ini with no first line leaves the id empty, so the load
		// repeats on each call.
		if (TextUtils.isEmpty(channelId)) {
			loadChannelId();
		}
		return channelId;
	}

	private static String getAndroidRelease() {
		StringBuffer releaseBuffer = new StringBuffer();
		String release = android.os.Build.VERSION.RELEASE;
		if (TextUtils.isEmpty(release)) {
			releaseBuffer.append("NA");
		} else {
			releaseBuffer.append(release);
		}
		// For example, release 4.4.2 on SDK 19 gives "4.4.2_19", and an empty release gives
		// "NA_19".
		return releaseBuffer.append("_").append(android.os.Build.VERSION.SDK_INT).toString();
	}

	/**
	 * Keeps only characters above code 32 other than / _ & | and -. Dropping '_' keeps the brand
	 * and model join in getUserAgent unambiguous, and "Nexus 5-X" becomes "Nexus5X". Null or empty
	 * input gives "NA".
	 */
	private static StringBuffer sanitize(String str) {
		StringBuffer sanitizedBuffer = new StringBuffer();
		if (TextUtils.isEmpty(str)) {
			sanitizedBuffer.append("NA");
		} else {
			char[] chars = str.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				if (chars[i] > 32 && chars[i] != '/' && chars[i] != '_' && chars[i] != '&' && chars[i] != '|'
						&& chars[i] != '-') {
					sanitizedBuffer.append(chars[i]);
				}
			}
		}
		return sanitizedBuffer;
	}

	private static String getUserAgent() {
		StringBuffer uaBuffer = new StringBuffer();
		// For example, brand "Google" and model "Pixel 3" give "Google_Pixel3".
		uaBuffer.append(sanitize(android.os.Build.BRAND)).append("_").append(sanitize(android.os.Build.MODEL));

		return uaBuffer.toString();
	}

	private static void readPid() {
		// This is the same .pid file in the files directory that both pid writer tasks write.
		String pidInFile = FileUtil.read(AstApp.getInstance().getFilesDir().getAbsolutePath() + "/.pid");
		if (!TextUtils.isEmpty(pidInFile) && !pidInFile.equals("NA")) {
			pid = pidInFile;
		} else {
			pid = "";
		}
	}

	private static void initTerminal() {
		if (terminal != null)
			return;

		// Both ids are read before the lock is taken; only the Terminal assignment happens inside
		// it.
		String aid_phone = DeviceUtils.getAndroidIdInPhone();
		String aid_sd = DeviceUtils.getAndroidIdInSdCard();
		synchronized(Global.class) {
			terminal = new Terminal();
			terminal.androidId = aid_phone;
			terminal.androidIdSdCard = aid_sd;
			terminal.imei = DeviceUtils.getImei();
			terminal.imsi = DeviceUtils.getImsi();
			terminal.mac = DeviceUtils.getMacAddress();
		}
		// Copies the phone android id to the .aid file through a background AidWriterTask only
		// when the SD card id is empty.
		if (!TextUtils.isEmpty(aid_phone) && TextUtils.isEmpty(aid_sd)) {
			TemporaryThreadManager.get().start(new AidWriterTask(aid_phone));
		}
	}

	private static void initVersionLabel() {
		StringBuffer labelBuff = new StringBuffer();
		String pkgName = AstApp.getInstance().getPackageName();
		try {
			PackageInfo pInfo = AstApp.getInstance().getPackageManager().getPackageInfo(pkgName, 0);

			// For example, versionName 5.0 gives "5.0 build259".
			labelBuff.append(pInfo.versionName);
			labelBuff.append(" build").append(getBuildNo());
			versionLabel = labelBuff.toString();
		} catch (PackageManager.NameNotFoundException e) {
			versionLabel = "NA";
		}
	}

	public static void resetChannelId() {
		// Emptying the cache first makes getChannelId's empty check call loadChannelId, where the
		// id stored in AppConfig still takes priority.
		channelId = "";
		channelId = getChannelId();
	}

	private static void loadChannelId() {
		String cid = AppConfig.getInstance().getChannelId();
		// A stored id is used unless it is empty, "NA" or "0"; otherwise the first line of the
		// channel.ini asset is parsed.
		if (!TextUtils.isEmpty(cid) && !cid.equals("NA") && !cid.equals("0")) {
			channelId = cid;
			return;
		}

		AssetManager assetManager = AstApp.getInstance().getAssets();
		StringBuffer buf = new StringBuffer();
		InputStream is = null;
		BufferedReader br = null;
		try {
			is = assetManager.open("channel.ini");
			br = new BufferedReader(new InputStreamReader(is));
			String line = br.readLine();
			if (line != null) {
				// Takes the text after the first '='. For example, "channel=1234" gives "1234" and
				// "channel=a=b" gives "a". A line without '=', or "channel=" (split drops the
				// trailing empty part), gives "NA".
				String[] nameValue = line.split("=");
				if (nameValue != null && nameValue.length >= 2) {
					buf.append(nameValue[1]);
				} else {
					buf.append("NA");
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			buf.append("NA");
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		String id = buf.toString();

		// "0" and "NA" are cached as "NA" and not saved to AppConfig, while any other value,
		// including an empty one, is saved.
		if ("0".equals(id) || "NA".equals(id)) {
			channelId = "NA";
		} else {
			channelId = id;
			// 写入配置，以后就无需到asset里读取
			AppConfig.getInstance().setChannelId(channelId);
		}
	}

	private static AppConst.ROOT_STATUS getRootStatus() {
		return AppConfig.getInstance().getRootStatus();
	}

	public static short getStatusCode() {
		return statusCode;
	}

	public static void setStatusCode(short statusCode) {
		Global.statusCode = statusCode;
	}

	/**
	 * Returns the com.tencent.rdm.uuid manifest meta-data string, or "" when that string is absent
	 * or any exception is thrown.
	 */
	public static String getRdmUuid() {
		String ret = "";
		Context context = AstApp.getInstance();
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (appInfo != null && appInfo.metaData != null) {
				String value = appInfo.metaData.getString("com.tencent.rdm.uuid");
				if (value != null) {
					ret = value;
				}
			}
		} catch (Exception e) {
		}

		return ret;
	}

	/**
	 * Uppercase hex CRC-32 of classes.dex inside the installed APK, without leading zeros, so a
	 * CRC of 0x0ab12 gives "AB12". Returns null when the entry is missing or the APK can't be
	 * opened.
	 */
	public static String getDexCrc() {
		String dexCrc = null;
		String sourceDir = AstApp.getInstance().getApplicationInfo().sourceDir;
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(sourceDir);
			ZipEntry zipEntry = zipFile.getEntry("classes.dex");
			if (zipEntry != null) {
				long crc = zipEntry.getCrc();
				dexCrc = Long.toHexString(crc).toUpperCase();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return dexCrc;
	}
	
	//获取默认的颜色
	public static final int getDefaultColor(Context context){
		return context.getResources().getColor(R.color.default_color);
	}
}
