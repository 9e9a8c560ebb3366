/*
 * Tracks when each channel request was last cached. The time is stored in AppConfig under a key
 * built from cmd, page and the context key from getContextKey, and isCacheExpired compares that
 * stored time with the current one.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.utils.XLog;

import qd.tencent.assistant.e.StatUtils;
import qd.tencent.market.manager.ChannelInfoProxy;

public class JceCacheManager extends BaseCacheManager {
    private static JceCacheManager instance;

    public static synchronized JceCacheManager getInstance() {
        if (instance == null) {
            instance = new JceCacheManager();
        }
        return instance;
    }

    private JceCacheManager() {
    }

    public boolean isCacheExpired(long cmd, int page, byte[] contextData) {
        long localCacheTime = getLocalCacheTime(cmd, page, contextData);
        // A missing entry (-1) always counts as expired, and the absolute difference also expires
        // entries dated in the future. Example: stored 1000, now 1500 and expire interval 600 give
        // 500, so not expired; with interval 300 it is expired.
        if (-1 == localCacheTime || Math.abs(StatUtils.getCurrentSeconds() - localCacheTime) >= ChannelInfoProxy.getInstance().getCacheExpireInterval()) {
            return true;
        }
        return false;
    }

    private long getLocalCacheTime(long cmd, int page, byte[] contextData) {
        String key = buildCacheKey(cmd, page, contextData);
        long cacheTime = AppConfig.getInstance().getLong(key, -1L);
        XLog.i("JceCacheManager", "getLocalCacheTime " + key + " : " + cacheTime);
        return cacheTime;
    }

    public void updateLocalCacheTime(long cmd, int page, byte[] contextData) {
        String key = buildCacheKey(cmd, page, contextData);
        long cacheTime = StatUtils.getCurrentSeconds();
        XLog.i("JceCacheManager", "updateLocalCacheTime " + key + " : " + cacheTime);
        AppConfig.getInstance().setValue(key, Long.valueOf(cacheTime));
    }

    private String buildCacheKey(long cmd, int page, byte[] contextData) {
        // For example, cmd 5 and page 0 give channel_cache_time_5_0_ followed by the context key.
        return "channel_cache_time_" + cmd + "_" + page + "_" + getContextKey(contextData);
    }
}
