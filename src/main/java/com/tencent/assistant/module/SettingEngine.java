/*
 * Singleton that fetches server settings with an empty GetSettingRequest. On success each
 * SettingCfg is decoded by its type into the matching config struct and handed to
 * ConfigSyncManager or UpdateConfigHandler. Sync calls share one extraMap, and the manager
 * notifies its listeners once with it after the loop. The server time offset from the local clock
 * is then stored in AppConfig. Failures are ignored.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.manager.ConfigSyncManager;
import com.tencent.assistant.module.update.UpdateConfigHandler;
import com.tencent.assistant.protocol.jce.DownloadCfg;
import com.tencent.assistant.protocol.jce.GetSettingRequest;
import com.tencent.assistant.protocol.jce.GetSettingResponse;
import com.tencent.assistant.protocol.jce.SettingCfg;
import com.tencent.assistant.protocol.jce.StatCfg;
import com.tencent.assistant.protocol.jce.TimerCfg;
import com.tencent.assistant.protocol.jce.UpdateCfg;
import com.tencent.assistant.protocol.jce.WebviewCfg;
import com.tencent.assistant.utils.JceUtils;

import java.util.HashMap;
import java.util.List;

public class SettingEngine extends BaseEngine {
	
	private static SettingEngine instance;
	
	private SettingEngine(){
		
	}
	
	public static synchronized SettingEngine getInstance(){
		if(instance == null) instance = new SettingEngine();
		return instance;
	}
	
	/**
	 * 请求Setting配置
	 */
	public int requestSetting(){
		GetSettingRequest request = new GetSettingRequest();
		return send(request);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onRequestSuccessed(int seqNo, JceStruct request,
			JceStruct response) {
		
		GetSettingResponse rsp = (GetSettingResponse) response;

		List<SettingCfg> mCfg = rsp.cfgList;
		
		// Shared by every sync call in the loop and sent to listeners in a single notifyListeners
		// call afterwards, so listeners see all configs at once.
		HashMap<String,Object> extraMap = new HashMap<String,Object>();
		
		//解析各个config
		
		for(SettingCfg cfg : mCfg){
			// Type 1 is a TimerCfg whose own type picks the sync method. A TimerCfg that fails to
			// decode, or has an unknown subtype, is skipped.
			if(cfg.type == 1){
				TimerCfg tcfg = JceUtils.bytes2JceObj(cfg.data, TimerCfg.class);
				if(tcfg != null){
					if(tcfg.type == 1){
						//同步至新的配置
						ConfigSyncManager.getInstance().syncUnionConfig(tcfg, extraMap);
					}else{
						if(tcfg.type == 2){
							ConfigSyncManager.getInstance().syncSettingConfig(tcfg, extraMap);
						}else if(tcfg.type == 3){
							ConfigSyncManager.getInstance().syncAppUpdateConfig(tcfg, extraMap);
						}else if(tcfg.type == 4){
							ConfigSyncManager.getInstance().syncSelfUpdateConfig(tcfg, extraMap);
						}else if(tcfg.type == 5){
							ConfigSyncManager.getInstance().syncHomePageConfig(tcfg, extraMap);
						}
					}
				}
			}else if(cfg.type == 2 ){
				// Unlike the timer branch, types 2, 3 and 5 pass the decoded object on without a
				// null check.
				StatCfg scfg = JceUtils.bytes2JceObj(cfg.data, StatCfg.class);
				ConfigSyncManager.getInstance().syncStatConfig(scfg, extraMap);
			}else if(cfg.type == 3 ){
				DownloadCfg dcfg = JceUtils.bytes2JceObj(cfg.data, DownloadCfg.class);
				ConfigSyncManager.getInstance().syncDownloadConfig(dcfg, extraMap);
			}else if(cfg.type == 4 ){
				UpdateCfg ucfg = JceUtils.bytes2JceObj(cfg.data, UpdateCfg.class);
				// The update config goes to UpdateConfigHandler together with cfg.extra and does
				// not write to extraMap.
				UpdateConfigHandler.handleUpdateConfig(cfg.extra, ucfg);
			}else if(cfg.type == 5){
				WebviewCfg wcfg = JceUtils.bytes2JceObj(cfg.data, WebviewCfg.class);
				ConfigSyncManager.getInstance().syncWebviewConfig(wcfg, extraMap);
			}
		}
		ConfigSyncManager.getInstance().notifyListeners(extraMap);
		
		
		//更新时间戳
		long serverTime = rsp.serverTime;
		// Positive when the server is ahead. With serverTime 1,000,500 and a local clock of
		// 1,000,000, the stored offset is 500.
		long diff = serverTime - System.currentTimeMillis();
		AppConfig.getInstance(). setServerTimeOffset(diff);
	}

	/**
	 * Failures are dropped: nothing is retried and no listener is told.
	 */
	@Override
	protected void onRequestFailed(int seqNo, int errorCode,
			JceStruct request, JceStruct response) {
	}

}
