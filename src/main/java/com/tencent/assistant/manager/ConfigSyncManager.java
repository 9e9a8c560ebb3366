/*
 * Applies server-sent configuration to AppConfig and tells registered listeners about it. Each
 * sync method returns at once on a null config. Otherwise it compares the incoming values with the
 * stored ones, writes those that differ and records each changed key with its new value in the
 * caller's info map. notifyListeners hands such a map to every listener still reachable. Listeners
 * are held through weak references tied to refQueue, so registering does not keep them alive, and
 * cleared references are purged on the next addListener.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.protocol.jce.DownloadCfg;
import com.tencent.assistant.protocol.jce.StatCfg;
import com.tencent.assistant.protocol.jce.TimerCfg;
import com.tencent.assistant.protocol.jce.WebviewCfg;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ConfigSyncManager {

	private static ConfigSyncManager instance;
	/**
	 * Receives the WeakReferences whose listeners have been collected; addListener drains it to
	 * prune the listener queue.
	 */
	private ReferenceQueue refQueue = new ReferenceQueue();
    /**
     * Holds WeakReference wrappers, never listeners directly; the concurrent queue lets
     * notifyListeners iterate while another thread adds.
     */
    private ConcurrentLinkedQueue listeners = new ConcurrentLinkedQueue();
    
    private ConfigSyncManager(){}
    
    /**
     * Synchronized lazy creation, so concurrent first calls share one instance.
     */
    public static synchronized ConfigSyncManager getInstance() {
        if (instance == null) {
        	instance = new ConfigSyncManager();
        }
        return instance;
    }
    
    public void addListener(ConfigListener listener) {
        if (listener == null) {
            return;
        }

        // Drop references whose listeners were already collected
        Reference ref;
        while ((ref = refQueue.poll()) != null) {
            listeners.remove(ref);
        }

        // The duplicate check is by identity against live referents, so the same listener
        // registered twice keeps one entry and is notified once.
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            WeakReference weakRef = (WeakReference) it.next();
            ConfigListener l = (ConfigListener) weakRef.get();
            if (l == listener) {
                return;
            }
        }

        // Registering with refQueue makes the collector enqueue this reference once the listener
        // is gone, which feeds the purge above.
        listeners.add(new WeakReference(listener, refQueue));
    }
    
    public void syncUnionConfig(TimerCfg cfg,HashMap<String,Object> info)
    {
    	if (cfg == null)
    		return;
    	// -1 is the default when the key was never stored. Example: nothing stored and
    	// cfg.interval 3600 gives -1 != 3600, so 3600 is put in info and saved; an incoming -1
    	// with nothing stored matches the default and is not written.
    	int updateInterval = AppConfig.getInstance().getInt("union_update_interval", -1);
    	byte updateRetry = AppConfig.getInstance().getByte("union_update_retry", (byte)-1);
    	if (updateInterval != cfg.interval)
    	{
    		// info must be non-null whenever a value differs, since put is called on it without a
    		// check.
    		info.put("union_update_interval", cfg.interval);
    		AppConfig.getInstance().setValue("union_update_interval", Integer.valueOf(cfg.interval));
    	}
    	if (updateRetry != cfg.retry)
    	{
    		info.put("union_update_retry", cfg.retry);
    		AppConfig.getInstance().setValue("union_update_retry", Byte.valueOf(cfg.retry));
    	}
    }
    
    public void syncHomePageConfig(TimerCfg cfg,HashMap<String,Object> info)
    {
    	if (cfg == null)
    		return;
    	int homePageInterval = AppConfig.getInstance().getInt("home_page_interval", -1);
    	if (homePageInterval != cfg.interval)
    	{
    		info.put("home_page_interval", cfg.interval);
    		AppConfig.getInstance().setValue("home_page_interval", Integer.valueOf(cfg.interval));
    	}
    }
    
    public void syncSettingConfig(TimerCfg cfg,HashMap<String,Object> info)
    {
    	if (cfg == null)
    		return;
    	int updateInterval = AppConfig.getInstance().getInt("setting_sync_interval", -1);
    	byte updateRetry = AppConfig.getInstance().getByte("setting_sync_retry", (byte)-1);
    	if (updateInterval != cfg.interval)
    	{
    		info.put("setting_sync_interval", cfg.interval);
    		AppConfig.getInstance().setValue("setting_sync_interval", Integer.valueOf(cfg.interval));
    	}
    	if (updateRetry != cfg.retry)
    	{
    		info.put("setting_sync_retry", cfg.retry);
    		AppConfig.getInstance().setValue("setting_sync_retry", Byte.valueOf(cfg.retry));
    	}
    }
    
    public void syncAppUpdateConfig(TimerCfg cfg ,HashMap<String,Object> info)
    {
    	if (cfg == null)
    		return;
    	int updateInterval = AppConfig.getInstance().getInt("app_update_check_interval", -1);
    	byte updateRetry = AppConfig.getInstance().getByte("app_update_check_retry", (byte)-1);
    	if (updateInterval != cfg.interval)
    	{
    		info.put("app_update_check_interval", cfg.interval);
    		AppConfig.getInstance().setValue("app_update_check_interval", Integer.valueOf(cfg.interval));
    	}
    	if (updateRetry != cfg.retry)
    	{
    		info.put("app_update_check_retry", cfg.retry);
    		AppConfig.getInstance().setValue("app_update_check_retry", Byte.valueOf(cfg.retry));
    	}
    }
    
    public void syncSelfUpdateConfig(TimerCfg cfg ,HashMap<String,Object> info)
    {
    	if (cfg == null)
    		return;
    	int updateInterval = AppConfig.getInstance().getInt("self_update_check_interval", -1);
    	byte updateRetry = AppConfig.getInstance().getByte("self_update_check_retry", (byte)-1);
    	if (updateInterval != cfg.interval)
    	{
    		info.put("self_update_check_interval", cfg.interval);
    		AppConfig.getInstance().setValue("self_update_check_interval", Integer.valueOf(cfg.interval));
    	}
    	if (updateRetry != cfg.retry)
    	{
    		info.put("self_update_check_retry", cfg.retry);
    		AppConfig.getInstance().setValue("self_update_check_retry", Byte.valueOf(cfg.retry));
    	}
    }
    
    public void syncStatConfig(StatCfg cfg ,HashMap<String,Object> info)
    {
    	if (cfg == null)
    		return;
    	// cfg.type picks the slot for net type and size and is cast to byte for AppConfig, while
    	// the info keys append the int value; for example, type 2 gives ST_netType_2 and
    	// ST_size_2.
    	int index = cfg.type;
    	int netType = AppConfig.getInstance().getStatNetType((byte)index);
    	if (cfg.netType != netType)
    	{
    		info.put("ST_netType_" + index, cfg.netType);
    		AppConfig.getInstance().setStatNetType((byte)index,cfg.netType);
    	}
    	int size = AppConfig.getInstance().getStatSize((byte)index);
    	if (cfg.size != size)
    	{
    		info.put("ST_size_" + index, cfg.size);
    		AppConfig.getInstance().setStatSize((byte)index,cfg.size);
    	}
    	// Unlike net type and size, the interval is one value shared by every stat type, keyed
    	// ST_interval.
    	int interval = AppConfig.getInstance().getStatInterval();
    	if (cfg.interval != interval)
    	{
    		info.put("ST_interval", cfg.interval);
    		AppConfig.getInstance().setStatInterval(cfg.interval);
    	}
    }
    
    public void syncDownloadConfig(DownloadCfg cfg ,HashMap<String,Object> info)
    {
    	if (cfg == null)
    		return;
    	// All three values are written for cfg.netType without comparing them with stored ones,
    	// and nothing is put into info, so the map carries no download entries.
    	AppConfig.getInstance().setMaxDownloadTaskCount(cfg.netType,cfg.maxTaskCount);
    	AppConfig.getInstance().setDownloadThreadCount(cfg.netType,cfg.threadCount);
    	AppConfig.getInstance().setDownloadSegmentSize(cfg.netType,cfg.segmentSize);
    }
    
    public void notifyListeners(HashMap<String,Object> info)
    {
    	Iterator iterator = listeners.iterator(); 
    	while (iterator.hasNext()) {
    		WeakReference ref = (WeakReference)iterator.next();
    		ConfigListener l = (ConfigListener)ref.get();
    		// Cleared references are skipped here but stay in the queue until the next addListener
    		// purges them.
    		if (l != null)
    			l.onConfigChanged(info);
    	}
    }
    
    public void syncWebviewConfig(WebviewCfg cfg ,HashMap<String,Object> info)
    {
    	if (cfg == null)
    		return;
    	// The JSON is written and recorded in info every time, even when unchanged, so a non-null
    	// WebviewCfg always leaves a key_webview_config_json entry.
    	AppConfig.getInstance().setWebviewConfig(cfg.configJson);
    	info.put("key_webview_config_json", cfg.configJson);
    }

}
