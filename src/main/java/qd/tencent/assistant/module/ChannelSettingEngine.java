/*
 * Fetches the channel configuration from the server when forced or when the request interval has
 * passed, applies two keys directly and stores the rest in AppConfig. On success it removes
 * default_search_word and channel_auto_update_app_switch_status from the response map and saves
 * the remainder. It then posts a ChannelConfigTask, whose run hands a ChannelConfigCallback to the
 * listeners so that each ConfigMapListener gets the same map. The last request time is written
 * only when a response arrives, so after a failed request the interval stays expired and the next
 * requestConfig sends again.
 */
package qd.tencent.assistant.module;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.component.TopNavigationTitleView;
import com.tencent.assistant.module.BaseEngine;
import com.tencent.assistant.protocol.jce.GetChannelConfigRequest;
import com.tencent.assistant.protocol.jce.GetChannelConfigResponse;
import com.tencent.assistant.utils.XLog;

import java.util.Map;

import tencent.assistant.shortcut.ChannelPrefs;
import qd.tencent.assistant.e.StatUtils;

/**
 * 拉取渠道配置并保存到本地配置中
 */
public final class ChannelSettingEngine extends BaseEngine {

	private static ChannelSettingEngine instance = null;

	/**
	 * 判断距离上次做请求的时间是否超过了请求间隔（默认6小时）.
	 */
	private boolean isConfigExpired() {
		long lastTime = AppConfig.getInstance().getLong("channel_last_get_config_time", 0L);
		long now = StatUtils.getCurrentSeconds();
		long timeSpan = AppConfig.getInstance().getLong("channel_config_request_inteval", 6 * 60 * 60L);
		// Both times come from StatUtils.getCurrentSeconds, and the default interval is 21600.
		// Math.abs also treats a stored time later than now as elapsed once the gap reaches the
		// interval. Example: last 1000 and now 20000 give 19000, which is below 21600, so the
		// config is not expired.
		return Math.abs((lastTime - now)) >= timeSpan;
	}

	private ChannelSettingEngine() {
	}

	public static ChannelSettingEngine getInstance() {
		if (instance == null) {
			instance = new ChannelSettingEngine();
		}
		return instance;
	}

	public void requestConfig(final boolean force) {
		XLog.v("ChannelSettingEngine", "canSendRequest:" + isConfigExpired() + ", force:" + force);
		if (force || isConfigExpired()) {
			GetChannelConfigRequest req = new GetChannelConfigRequest();
			send(req);
		}
	}

	@Override
	protected void onRequestSuccessed(int requestId, JceStruct request, JceStruct response) {
		if (response == null || !(response instanceof GetChannelConfigResponse)) {
			return;
		}

		GetChannelConfigResponse rsp = (GetChannelConfigResponse) response;

		try {
			XLog.v("ChannelSettingEngine", "rsp.cfg:" + rsp.cfg);
			// configMap is the same map as rsp.cfg, so the remove calls below also hide those keys
			// from AppConfig.putAll and from listeners. A null cfg throws here and is caught, and
			// the request time is still recorded.
			Map<String, String> configMap = rsp.cfg;
            // 解析默认搜索词记录的逻辑
            String defaultSearchWord = configMap.remove("default_search_word");
            if (!TextUtils.isEmpty(defaultSearchWord)) {
                XLog.i("ChannelSettingEngine", "defaultSearchWord = " + defaultSearchWord);
                TopNavigationTitleView.SearchBarHotWordManager.getInstance().setDefaultSearchWord(defaultSearchWord);
            }
            // 解析自动更新开关的逻辑
            String autoUpdateAppSwitchStatus = configMap
                    .remove("channel_auto_update_app_switch_status");
            // A switch the user has changed manually takes precedence. Values other than open or
            // close are ignored.
            if (!ChannelPrefs.isManualAutoUpdateSwitchChanged()
                    && !TextUtils.isEmpty(autoUpdateAppSwitchStatus)) {
                XLog.i("ChannelSettingEngine", "autoUpdateAppSwitchStatus = "
                        + autoUpdateAppSwitchStatus);
                if ("open".equals(autoUpdateAppSwitchStatus)) {
                    ChannelPrefs.setAutoUpdateAppRequested(true);
                } else if ("close".equals(autoUpdateAppSwitchStatus)) {
                    ChannelPrefs.setAutoUpdateAppRequested(false);
                }
            }
			long start = System.currentTimeMillis();
			AppConfig.getInstance().putAll(rsp.cfg);
			XLog.v("ChannelSettingEngine", "time is " + (System.currentTimeMillis() - start));

			// notify others
			ChannelConfigTask task = new ChannelConfigTask(this, rsp);
			// Listeners receive the map only after it has been saved to AppConfig.
			post(task);
		}
		catch (Exception exception) {
			exception.printStackTrace();
			XLog.v("ChannelSettingEngine", "", exception);
		}
		finally {
			// 有结果就记录本次请求时间，无论解析是否成功
			AppConfig.getInstance().setValue("channel_last_get_config_time", StatUtils.getCurrentSeconds());
		}
	}

	@Override
	protected void onRequestFailed(int requestId, int errorCode, JceStruct request, JceStruct response) {
		XLog.v("ChannelSettingEngine", "reqeust failed");
	}
}
