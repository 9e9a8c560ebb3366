/*
 * Reads and writes app settings in one private SharedPreferences file, where every value is stored
 * as a string. Typed getters parse the string back and fall back to the caller's default when the
 * key is missing or cannot be parsed. Every typed setter goes through setValue, which writes
 * synchronously with commit. Named accessors wrap fixed keys, some with a per-type or per-network
 * suffix, so callers never build those keys themselves.
 */
package com.tencent.assistant;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.AppService.AstApp;
import com.tencent.assistant.silentinstall.PackageUtils;

import java.util.Map;

/**
 * The app's one key-value store: one SharedPreferences file holding every value as a string, so a
 * value written under one type (or put by a server config map) reads back under another.
 */
public class AppConfig {
    private static final String FILE = "com.tencent.android.qqplaza.config";
    /**
     * Created eagerly, but the prefs are fetched from AstApp on every call rather than cached, so
     * AstApp must exist before any read or write.
     */
    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return AstApp.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Stores the value as a string; a null value removes the key. */
    public boolean setValue(String key, Object value) {
        SharedPreferences.Editor e = prefs().edit();
        // commit writes synchronously and its success is returned; String.valueOf stores 5L as "5"
        // and true as "true".
        return (value == null ? e.remove(key) : e.putString(key, String.valueOf(value))).commit();
    }

    public void putAll(Map<String, String> map) {
        SharedPreferences.Editor e = prefs().edit();
        // The whole map goes through one editor and one commit.
        for (Map.Entry<String, String> entry : map.entrySet())
            e.putString(entry.getKey(), entry.getValue());
        e.commit();
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public long getLong(String key, long def) {
        try {
            String v = getString(key, null);
            // trim lets " 42 " parse; a missing key or text such as "abc" gives def.
            return v == null ? def : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public int getInt(String key, int def) {
        // The cast keeps only the low 32 bits, so a stored 4294967297 reads as 1.
        return (int) getLong(key, def);
    }

    public byte getByte(String key, byte def) {
        // The same narrowing to 8 bits: a stored 300 reads as 44.
        return (byte) getLong(key, def);
    }

    /** Only "true" and "false" (any case) count; anything else gives the default. */
    public boolean getBoolean(String key, boolean def) {
        String v = getString(key, null);
        // "TRUE" gives true and "False" gives false, while "1" or "yes" gives def.
        return v == null || !(v.equalsIgnoreCase("true") || v.equalsIgnoreCase("false")) ? def : v.equalsIgnoreCase("true");
    }

    /**
     * Index into R.array.channel_server_address_all (0 official, 1 the test server); until one is stored, the
     * system property server_index (runs and tests set it), else 0.
     */
    public int getServerIndex() {
        // A stored value wins; Integer.getInteger gives 0 when the property is absent or not a
        // number.
        return getInt("server_index", Integer.getInteger("server_index", 0));
    }

    public void setServerIndex(int index) {
        setValue("server_index", index);
    }

    public String getChannelId() {
        return getString("channel_id", "");
    }

    public void setChannelId(String id) {
        setValue("channel_id", id);
    }

    public String getVersionName() {
        Context c = AstApp.getInstance();
        try {
            // Read from the package manager, not from the store; any failure yields an empty
            // string.
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public int getDataVersion(int type) {
        return getInt("data_version_" + type, 0);
    }

    public void setDataVersion(int type, long version) {
        setValue("data_version_" + type, version);
    }

    public AppConst.ROOT_STATUS getRootStatus() {
        // Stored as the enum ordinal. A missing or unparsable value gives UNKNOWN's ordinal, and
        // an out-of-range one such as 7 also falls back to UNKNOWN.
        int i = getInt("root_status", AppConst.ROOT_STATUS.UNKNOWN.ordinal());
        AppConst.ROOT_STATUS[] all = AppConst.ROOT_STATUS.values();
        return i >= 0 && i < all.length ? all[i] : AppConst.ROOT_STATUS.UNKNOWN;
    }

    public void setRootGranted(boolean granted) {
        setValue("root_status", (granted ? AppConst.ROOT_STATUS.ROOTED : AppConst.ROOT_STATUS.UNROOTED).ordinal());
    }

    /** Enabling root installs means root was just confirmed. */
    public void setRootInstallEnabled(boolean enabled) {
        setValue("root_install_enabled", enabled);
        // Disabling leaves the recorded root status as it is.
        if (enabled)
            setRootGranted(true);
    }

    public boolean isSilentInstallEnabled() {
        return getBoolean("root_install_enabled", false);
    }

    /** Settings row 0: install automatically when a download completes. */
    public void setAutoInstallEnabled(boolean on) {
        setValue("auto_install_enabled", on);
    }

    public boolean isAutoInstallEnabled() {
        // On until the user turns it off.
        return getBoolean("auto_install_enabled", true);
    }

    public boolean isAutoInstallAvailable() {
        // True when root was recorded as granted or PackageUtils.canSilentInstall says so for the
        // app; the stored auto-install switch is not consulted here.
        return getRootStatus() == AppConst.ROOT_STATUS.ROOTED || PackageUtils.canSilentInstall(AstApp.getInstance());
    }

    /** Settings row 2: delete the package after it is installed. */
    public void setDeleteApkAfterInstall(boolean on) {
        setValue("delete_apk_after_install", on);
    }

    public boolean isDeleteApkAfterInstall() {
        return getBoolean("delete_apk_after_install", false);
    }

    /** Settings row 3: the scheduled (timer) jobs. */
    public void setScheduledSwitchEnabled(boolean on) {
        setValue("scheduled_switch_enabled", on);
    }

    public boolean isScheduledSwitchEnabled() {
        // On until the user turns it off.
        return getBoolean("scheduled_switch_enabled", true);
    }

    /** Server clock minus local clock, ms. */
    public void setServerTimeOffset(long offset) {
        setValue("server_time_offset", offset);
    }

    /** The exit dialog's check box: exit to the background instead of quitting. */
    public void setExitToBackground(boolean on) {
        setValue("exit_to_background", on);
    }

    public boolean isExitToBackground() {
        return getBoolean("exit_to_background", false);
    }

    public boolean getAutoUpdateFlag() {
        return getBoolean("auto_update_flag", false);
    }

    public void clearAutoUpdateFlag() {
        // Cleared by storing "false" rather than removing the key, so the getter's default no
        // longer matters afterwards.
        setValue("auto_update_flag", false);
    }

    public boolean isReceiversDisabled() {
        return getBoolean("receivers_disabled", false);
    }

    public void setReceiversDisabled(boolean disabled) {
        setValue("receivers_disabled", disabled);
    }

    public boolean isFeatureEnabled() {
        return getBoolean("feature_enabled", false);
    }

    public int getStatNetType(int type) {
        // The type is a key suffix, for example type 2 reads "ST_netType_2"; -1 comes back when
        // nothing numeric is stored.
        return getInt("ST_netType_" + type, -1);
    }

    public void setStatNetType(int type, long netType) {
        setValue("ST_netType_" + type, netType);
    }

    public int getStatSize(int type) {
        return getInt("ST_size_" + type, -1);
    }

    public void setStatSize(int type, long size) {
        setValue("ST_size_" + type, size);
    }

    public int getStatInterval() {
        return getInt("ST_interval", -1);
    }

    public void setStatInterval(long interval) {
        setValue("ST_interval", interval);
    }

    public void setMaxDownloadTaskCount(int netType, long count) {
        // One key per network type, for example netType 1 writes "download_max_task_1"; the same
        // pattern holds for the thread count and segment size below.
        setValue("download_max_task_" + netType, count);
    }

    public void setDownloadThreadCount(int netType, long count) {
        setValue("download_thread_count_" + netType, count);
    }

    public void setDownloadSegmentSize(int netType, long size) {
        setValue("download_segment_size_" + netType, size);
    }

    public void setWebviewConfig(String json) {
        // The JSON text is stored as given, without parsing.
        setValue("key_webview_config_json", json);
    }

    public void setHomePageRefreshTime(long time) {
        setValue("home_page_refresh_time", time);
    }

    public void setCollectionUpdateTime(long time) {
        setValue("collection_update_time", time);
    }
}
