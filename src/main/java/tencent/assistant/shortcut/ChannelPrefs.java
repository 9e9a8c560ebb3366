/*
 * Typed getters and setters over two key-value stores: the AppConfig singleton and the private
 * SharedPreferences file from getSettingsPreferences. Each getter supplies a default for an absent
 * key, often taken from resources, the build type, root status or the channel proxy. A few flags
 * are written to both stores and read from both, so either store alone can report them as set.
 * Getters that multiply by 1000 turn second counts into milliseconds; the others return the stored
 * number unchanged. Only the fee-alarm flag is cached in memory.
 */
package tencent.assistant.shortcut;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.Global;
import com.tencent.assistant.silentinstall.PackageUtils;

import java.util.ArrayList;
import java.util.List;

import qd.tencent.market.manager.ChannelInfoProxy;

public final class ChannelPrefs {
	/**
	 * Filled on the first isNeverShowFeeAlarm call and then returned without rereading either
	 * store; only setNeverShowFeeAlarm changes it, and only to true, so once true it stays true
	 * for the process.
	 */
	private static Boolean feeAlarmCached = null;

	public static final boolean isNeverShowFeeAlarm() {
		if (feeAlarmCached == null) {
			// True if either store says never show, so a value lost from one store is still found
			// in the other.
			feeAlarmCached =
					// settings中的配置
					getSettingsPreferences().getBoolean("dialog_check_value", false)
							|| AppConfig.getInstance().getBoolean("channel_key_never_show_fee_alarm", false);
		}
		return feeAlarmCached;
	}

	public static final void setNeverShowFeeAlarm() {
		feeAlarmCached = true;

		boolean neverShow = feeAlarmCached;
		// Both stores are written because isNeverShowFeeAlarm ORs them; the settings commit writes
		// synchronously before returning.
		getSettingsPreferences().edit().putBoolean("dialog_check_value", neverShow).commit();
		AppConfig.getInstance().setValue("channel_key_never_show_fee_alarm", neverShow);
	}

	public static final boolean shouldShowFeeAlarm() {
		// Channels without background download always show the fee alarm, whatever the never-show
		// flag says.
		return ChannelInfoProxy.getInstance().supportsBackgroundDownload()
				? !isNeverShowFeeAlarm() : true;
	}

	public static final boolean isAutoUpdateAppRequested() {
		// The default applies only while the key is unset: true if the app can install silently or
		// the device is recorded as rooted.
		return AppConfig.getInstance().getBoolean("channel_key_request_auto_update_app",
				PackageUtils.canSilentInstall(AstApp.getInstance())
						|| AppConfig.getInstance().getRootStatus() == AppConst.ROOT_STATUS.ROOTED);
	}

	public static final void setAutoUpdateAppRequested(boolean requested) {
		AppConfig.getInstance().setValue("channel_key_request_auto_update_app", requested);
	}

	public static final String getShareUrl() {
		return AppConfig
				.getInstance()
				.getString("wx_config_share_url",
						"http://share.appstore.example/myapp_touch.html?channel=%1$s#id=detail&appid=%2$s");
	}

	public static boolean isManualAutoUpdateSwitchChanged() {
		return AppConfig.getInstance().getBoolean("channel_auto_update_switch_manul_changed", false);
	}

	public static void markManualAutoUpdateSwitchChanged() {
		AppConfig.getInstance().setValue("channel_auto_update_switch_manul_changed", true);
	}

	public static long getLastReportUserAppTime() {
		return AppConfig.getInstance().getLong("channel_key_last_report_user_app_time", 0L);
	}

	public static void setLastReportUserAppTime(long lastReportTime) {
		AppConfig.getInstance().setValue("channel_key_last_report_user_app_time", lastReportTime);
	}

	public static long getReportUserAppInterval() {
		// Default 6*60*60 = 21600, returned without the *1000 step used by the millisecond
		// getters.
		return AppConfig.getInstance().getLong("channel_key_report_user_app_inteval",
				6 * 60 * 60L/* 6 hour */);
	}

	public static String getTerminalQimei() {
		return AppConfig.getInstance().getString("channel_key_terminal_info_qimei", "");
	}

	public static void setTerminalQimei(String qimei) {
		AppConfig.getInstance().setValue("channel_key_terminal_info_qimei", qimei);
	}

	public static final boolean isFirstLaunch() {
		// A stored first-launch time of 0, which is also the unset default, counts as first
		// launch, so only a non-zero time passed to setFirstLaunchTime ends it.
		return getFirstLaunchTime() == 0L;
	}

	public static final long getFirstLaunchTime() {
		return AppConfig.getInstance().getLong("channel_key_first_launch_time", 0L);
	}

	public static final void setFirstLaunchTime(long firstLaunchTime) {
		AppConfig.getInstance().setValue("channel_key_first_launch_time", firstLaunchTime);
	}

	public static final long getSelfUpgradeIntervalFirstLaunch() {
		// The stored number is multiplied by 1000: the default 60*60*24 = 86400 gives 86,400,000,
		// one day in milliseconds.
		return AppConfig.getInstance().getLong("channel_key_self_upgrade_interval_first_lauch",
				60 * 60 * 24L) * 1000L;
	}

	public static final long getIntervalSinceLastSelfUpgrade() {
		// Default 259200 * 1000 = 259,200,000, three days in milliseconds; getLong returns a long,
		// so the product is computed in long arithmetic.
		return AppConfig.getInstance().getLong("channel_key_interval_since_last_self_upgrade",
				60 * 60 * 24 * 3L) * 1000;
	}

	public static final void setIgnoreUpgradeTime(long ignoreTime) {
		AppConfig.getInstance().setValue("channel_key_ignore_upgrade_time", ignoreTime);
	}

	public static final long getIgnoreUpgradeTime() {
		return AppConfig.getInstance().getLong("channel_key_ignore_upgrade_time", 0L);
	}

	public static final String getTermsAndPrivacyUrl() {
		// The default comes from a string resource, so an unset config key still yields a URL.
		String defaultUrl = AstApp.getInstance()
				.getString(R.string.channel_about_policy_url);
		return AppConfig.getInstance().getString("channel_key_terms_and_privacy_url", defaultUrl);
	}

	public static final boolean canShowDevPage() {
		// Stored as text, and only the exact string "true" enables the page; "TRUE" or "1" read as
		// false.
		return AppConfig.getInstance().getString("can_show_dev_page", "false")
				.equals("true");
	}

	public static final int getPushCheckInterval() {
		// Default 7200 in dev builds and 14400 otherwise, returned as stored without unit
		// conversion.
		return AppConfig.getInstance().getInt("channel_key_push_check_interval",
				Global.isDevBuild() ? 2 * 60 * 60 : 4 * 60 * 60);
	}

	public static boolean isFirstSearchAction() {
		return AppConfig.getInstance().getBoolean("channel_is_first_search_action", true);
	}

	public static void clearFirstSearchAction() {
		AppConfig.getInstance().setValue("channel_is_first_search_action", false);
	}

	public static int getSelfUpgradeInterval() {
		// Default 60*60*4 = 14400, an int returned without the *1000 step that
		// getIntervalSinceLastSelfUpgrade applies.
		return AppConfig.getInstance()
				.getInt("channel_key_self_upgrade_interval", 60 * 60 * 4);
	}

	public static List getClickedSearchBarHotwords() {
		// Hotwords are stored as one string with "@@@" after every item; split drops the trailing
		// empty piece and the isEmpty check drops any other empty ones, so an unset key gives an
		// empty list. An item that contains "@@@" itself comes back as several items.
		List list = new ArrayList();
		String hotwords = AppConfig.getInstance()
				.getString("channel_key_clicked_search_bar_hotwords", "");
		if (!TextUtils.isEmpty(hotwords)) {
			String[] items = hotwords.split("@@@");
			for (String item : items) {
				if (!TextUtils.isEmpty(item)) {
					list.add(item);
				}
			}
		}

		return list;
	}

	public static void setClickedSearchBarHotwords(List list) {
		StringBuilder sb = new StringBuilder();
		// Every non-null element must be a String or the cast throws; null and empty items are
		// skipped, e.g. ["a", "", "b"] is stored as "a@@@b@@@".
		for (Object item : list) {
			if (!TextUtils.isEmpty((String) item)) {
				sb.append((String) item).append("@@@");
			}
		}

		AppConfig.getInstance().setValue("channel_key_clicked_search_bar_hotwords", sb.toString());
	}

	public static boolean isEssentialAppsShown() {
		// Shown if the settings flag has been cleared to false (it defaults to true) or if the
		// AppConfig flag is true.
		return !getSettingsPreferences().getBoolean("RequirementFlag", true)
				|| AppConfig.getInstance().getBoolean("channel_key_is_essential_apps_shown", false);
	}

	public static void markEssentialAppsShown() {
		// Writing both stores makes isEssentialAppsShown true whichever store is later read. The
		// current time in milliseconds is also saved under pop_layer_showntime.
		getSettingsPreferences().edit().putBoolean("RequirementFlag", false)
				.commit();
		AppConfig.getInstance().setValue("channel_key_is_essential_apps_shown", true);
		AppConfig.getInstance().setValue("pop_layer_showntime", System.currentTimeMillis());
	}

	public static SharedPreferences getSettingsPreferences() {
		// Looked up from the application context on every call rather than held in a field; every
		// writer in this class uses commit, which blocks until the write finishes.
		return AstApp.getInstance().getSharedPreferences(
				"com.tencent.android.qqplaza.settings", Context.MODE_PRIVATE);
	}

	public static boolean isWriteLogToLocal() {
		return getSettingsPreferences().getBoolean("write_log_to_local", false);
	}

	public static void setWriteLogToLocal(boolean value) {
		getSettingsPreferences().edit().putBoolean("write_log_to_local", value).commit();
	}

	private static final boolean isApWifiAlarmNeverShow() {
		return AppConfig.getInstance().getBoolean("channel_key_never_show_APWifi_alarm", false);
	}

	public static final void setNeverShowApWifiAlarm() {
		AppConfig.getInstance().setValue("channel_key_never_show_APWifi_alarm", true);
	}

	public static final boolean shouldShowApWifiAlarm() {
		// Unlike shouldShowFeeAlarm, a channel without background download never shows this alarm.
		return ChannelInfoProxy.getInstance().supportsBackgroundDownload()
				&& !isApWifiAlarmNeverShow();
	}

	public static final boolean isValidateDownloadedApk() {
		return AppConfig.getInstance().getBoolean("channel_validate_downloaded_apk", false);
	}

	public static final boolean isValidateDownloadedApkFailedDownload() {
		return AppConfig.getInstance()
				.getBoolean("channel_validate_downloaded_apk_failed_download", false);
	}

	public static final boolean isShowOpenAppPrompt() {
		// The default follows whether the channel proxy reports a special channel.
		boolean defaultValue = ChannelInfoProxy.getInstance().isSpecialChannel();
		return AppConfig.getInstance().getBoolean("channel_key_is_show_open_app_prompt", defaultValue);
	}

	public static final void setShowOpenAppPrompt(boolean value) {
		AppConfig.getInstance().setValue("channel_key_is_show_open_app_prompt", value);
	}

	public static final boolean isLeftBtnGoBack() {
		return AppConfig.getInstance().getBoolean("channel_key_left_btn_go_back", false);
	}

	public static final String getAppUsageWhiteList() {
		String defaultValue = "com.yulong.android.coolmart,com.wandoujia.phoenix2,com.qihoo.appstore,com.baidu.appsearch,com.tencent.android.qqdownloader";
		return AppConfig.getInstance().getString("channel_key_app_usage_white_list", defaultValue);
	}

	public static final String[] getLocalApkDirs() {
		String[] localApkDirs = null;

		// Default entries are relative to external storage and joined with ";". The trailing
		// separator leaves an empty last piece, which split discards.
		StringBuffer defaultDirs = new StringBuffer();
		defaultDirs.append("/Download").append(";");
		defaultDirs.append("/UCDownloads").append(";");
		defaultDirs.append("/baidu/AppSearch/downloads").append(";");
		defaultDirs.append("/PandaSpace/apps").append(";");
		defaultDirs.append("/Yingyonghui/apk").append(";");
		defaultDirs.append("/gomarket/download").append(";");
		defaultDirs.append("/mumayi/download").append(";");
		defaultDirs.append("/mm/download").append(";");
		defaultDirs.append("/wostore").append(";");
		defaultDirs.append("/gfan/market").append(";");
		defaultDirs.append("/nDuoaMarket").append(";");
		defaultDirs.append("/hispace/application").append(";");
		defaultDirs.append("/aoramarket/download").append(";");
		defaultDirs.append("/.LeStore/download").append(";");
		defaultDirs.append("/ggmarket").append(";");
		defaultDirs.append("/wandoujia/app").append(";");
		defaultDirs.append("/360Download").append(";");
		defaultDirs.append("/tencent/tassistant/apk").append(";");

		String dirs = AppConfig.getInstance().getString("scane_external_local_apk_dir",
				defaultDirs.toString());
		if (!TextUtils.isEmpty(dirs)) {
			String externalRoot = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			String[] selectedApkDirs = dirs.split(";");
			// Each non-empty entry gets the external storage root as a prefix, e.g. "/Download"
			// becomes root + "/Download", and empty entries stay empty strings. The result is null
			// when the configured string or the root path is empty.
			if (selectedApkDirs != null && !TextUtils.isEmpty(externalRoot)) {
				int len = selectedApkDirs.length;
				for (int i = 0; i < len; i++) {
					if (!TextUtils.isEmpty(selectedApkDirs[i])) {
						selectedApkDirs[i] = externalRoot + selectedApkDirs[i];
					}
				}

				localApkDirs = selectedApkDirs;
			}
		}

		return localApkDirs;
	}

	public static boolean canShowWifiInstallNotification() {
		boolean defaultValue = true;
		try {
			// If the resource lookup or the config read throws, the result stays true.
			defaultValue = AppConfig.getInstance().getBoolean(
					"wifi_update_can_show_install_notification",
					AstApp.getInstance().getResources()
							.getBoolean(R.bool.wifi_update_can_show_install_notification));
		} catch (Exception e) {
		}

		return defaultValue;
	}

	public static String[] getSelectedApkDirs() {
		String[] selectedApkDirs = null;

		// Same directories as getLocalApkDirs but with trailing slashes on all but the last,
		// stored under a different key, and returned relative, without the storage root; the
		// result is null only when the configured string is empty.
		StringBuffer defaultDirs = new StringBuffer();
		defaultDirs.append("/Download/").append(";");
		defaultDirs.append("/UCDownloads/").append(";");
		defaultDirs.append("/baidu/AppSearch/downloads/").append(";");
		defaultDirs.append("/PandaSpace/apps/").append(";");
		defaultDirs.append("/Yingyonghui/apk/").append(";");
		defaultDirs.append("/gomarket/download/").append(";");
		defaultDirs.append("/mumayi/download/").append(";");
		defaultDirs.append("/mm/download/").append(";");
		defaultDirs.append("/wostore/").append(";");
		defaultDirs.append("/gfan/market/").append(";");
		defaultDirs.append("/nDuoaMarket/").append(";");
		defaultDirs.append("/hispace/application/").append(";");
		defaultDirs.append("/aoramarket/download/").append(";");
		defaultDirs.append("/.LeStore/download/").append(";");
		defaultDirs.append("/ggmarket/").append(";");
		defaultDirs.append("/wandoujia/app/").append(";");
		defaultDirs.append("/360Download/").append(";");
		defaultDirs.append("/tencent/tassistant/apk").append(";");

		String dirs = AppConfig.getInstance()
				.getString("scane_external_local_selected_apk_dir",
						defaultDirs.toString());
		if (!TextUtils.isEmpty(dirs)) {
			selectedApkDirs = dirs.split(";");
		}

		return selectedApkDirs;
	}

	public static boolean isGrayPendingIntent() {
		return AppConfig.getInstance().getBoolean("is_gray_pending_intent", true);
	}

	public static String[] getRequestPackageNames() {
		String packageNames = AppConfig.getInstance()
				.getString("request_package_names", "");
		// With the default "" the split returns a one-element array holding "", not an empty
		// array, so callers see one empty name.
		return packageNames.split(";");
	}

	public static boolean isNeedReportInstallAction() {
		return AppConfig.getInstance().getBoolean("is_need_report_install_action", true);
	}

	public static void setLastLaunchActivityTime(long time) {
		getSettingsPreferences().edit()
				.putLong("last_launch_activity_time", time).commit();
	}

	public static long getLastLaunchActivityTime() {
		return getSettingsPreferences().getLong("last_launch_activity_time", 0L);
	}

	public static void setLastWiseDownloadTime(long time) {
		getSettingsPreferences().edit()
				.putLong("last_wise_downlaod_time", time).commit();
	}

	public static long getLastWiseDownloadTime() {
		return getSettingsPreferences().getLong("last_wise_downlaod_time", 0L);
	}

	public static final long getWiseConfigMaxUsedTime() {
		// Default 30 days: 2,592,000 * 1000 = 2,592,000,000 milliseconds, which would not fit in
		// an int.
		return AppConfig.getInstance().getLong("wise_config_max_used_time",
				30 * 24 * 60 * 60L) * 1000L;
	}

	public static final long getWifiConfigMaxIntervalTime() {
		// Default 21600 * 1000 = 21,600,000 milliseconds, six hours.
		return AppConfig.getInstance().getLong("wifi_config_max_inteval_time", 6 * 60 * 60L) * 1000L;
	}

	public static final long getWifiConfigChargePowerLevel() {
		// Both power-level defaults, 15 here and 30 below, are returned as stored.
		return AppConfig.getInstance().getLong("wifi_config_charge_power_level", 15L);
	}

	public static final long getWifiConfigNotChargePowerLevel() {
		return AppConfig.getInstance()
				.getLong("wifi_config_not_charge_power_level", 30L);
	}

	public static final boolean isWifiWiseDownloadSwitchOn() {
		// Three layers: the resource boolean is the default for the AppConfig key, and that result
		// is the default for the settings-file key, so a value saved by setWifiWiseDownloadSwitch
		// overrides both.
		boolean defaultValue = AstApp.getInstance().getResources()
				.getBoolean(R.bool.wifi_wise_download_defaul_switch);
		defaultValue = AppConfig.getInstance().getBoolean("wifi_wise_download_switch", defaultValue);

		return getSettingsPreferences().getBoolean("wifi_wise_download_switch",
				defaultValue);
	}

	public static final void setWifiWiseDownloadSwitch(boolean on) {
		// Writes only the settings file; the AppConfig value is used only while this key is
		// absent.
		getSettingsPreferences().edit().putBoolean("wifi_wise_download_switch", on).commit();
	}

	public static final long getWifiWiseDownloadFileMaxSaveTime() {
		// Default 6 days: 518,400 * 1000 = 518,400,000 milliseconds.
		return AppConfig.getInstance().getLong("wifi_wise_download_file_max_save_time",
				6 * 24 * 60 * 60L) * 1000L;
	}

	public static final int getWifiWiseMaxDownloadPerWeek() {
		return AppConfig.getInstance().getInt("wifi_wise_config_max_download_per_week", 6);
	}

	public static final int getWifiWiseMaxDownloadTask() {
		return AppConfig.getInstance().getInt("wifi_wise_config_max_download_task", 3);
	}

	public static final int getWifiWiseMaxStartDownloadTimes() {
		return AppConfig.getInstance()
				.getInt("wifi_wise_config_max_start_download_times", 5);
	}

	public static final long getWifiWiseAvailableSpace() {
		// Megabytes to bytes: the int is multiplied by the long 1024L first, so the default 300
		// gives 314,572,800 without int overflow.
		return AppConfig.getInstance().getInt("wifi_wise_config_available_space", 300) * 1024L * 1024L;
	}

	public static final Boolean getActivityPopupSwitch() {
		// Returned as a boxed Boolean, with the default taken from a resource boolean.
		return  AppConfig.getInstance().getBoolean("activity_popup_switch",
				AstApp.getInstance().getResources().getBoolean(R.bool.activity_popup_switch));
	}

	public static final Boolean getRecommendPopupSwitch() {
		return  AppConfig.getInstance().getBoolean("recommend_popup_switch",
				AstApp.getInstance().getResources().getBoolean(R.bool.recommend_popup_switch));
	}

	public static final int getRecommendReportTimeCycle() {
		return AppConfig.getInstance().getInt("recommend_report_time_cycle", 60);
	}

	public static final String getSearchRecommendWord() {
		return AppConfig.getInstance().getString("search_recommend_word", "海量应用搜不停！");
	}

	public static final String getSearchKeyWord() {
		return AppConfig.getInstance().getString("search_key_word", "");
	}

	public static int getIntPref(String key) {
		// Absent keys read as 0, so a stored 0 and an unset key cannot be told apart.
		return AppConfig.getInstance().getInt(key, 0);
	}

	public static void setIntPref(String key, int value) {
		AppConfig.getInstance().setValue(key, value);
	}

	public static boolean isEntryValidActivity(int activityID) {
		// Each activity id has its own key, e.g. id 7 uses "entry_valid_activity_7", and an unset
		// id counts as valid.
		return AppConfig.getInstance().getBoolean("entry_valid_activity_" + activityID, true);
	}

	public static boolean invalidateEntryActivity(int activityID) {
		// Returns the result of AppConfig.setValue; once false is written, isEntryValidActivity
		// reports false for that id.
		return AppConfig.getInstance().setValue("entry_valid_activity_" + activityID, false);
	}

	public static final String getUserActivityPrizeInfoUrl() {
		return AppConfig.getInstance().getString("user_activity_prize_info_url", "");
	}
}
