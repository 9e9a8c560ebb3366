/*
 * Singleton that fetches three kinds of server data in one GetOpRegularInfoRequest: push (type 3),
 * operating (type 4) and recommend (type 5). reqId is shared by the synchronized methods and keeps
 * a second request from going out while one is pending; both callbacks set it to -1. On success
 * the response is first saved to JceCacheManager. It is then read back from that cache through
 * getResponseInfoList, which decodes the entries of each type, and the first decoded entry of each
 * kind goes to its handler.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.manager.JceCacheManager;
import com.tencent.assistant.manager.PushMessageManager;
import com.tencent.assistant.manager.notification.NotificationHelper;
import com.tencent.assistant.protocol.jce.GetOpRegularInfoRequest;
import com.tencent.assistant.protocol.jce.GetOpRegularInfoResponse;
import com.tencent.assistant.protocol.jce.OpRegularInfo;
import com.tencent.assistant.protocol.jce.OpRegularParam;
import com.tencent.assistant.protocol.jce.OperatingRequestInfo;
import com.tencent.assistant.protocol.jce.OperatingResponseInfo;
import com.tencent.assistant.protocol.jce.PushInfo;
import com.tencent.assistant.protocol.jce.RecommendRequestInfo;
import com.tencent.assistant.protocol.jce.RecommendResponseInfo;
import com.tencent.assistant.report.ReportManager;
import com.tencent.assistant.utils.JceUtils;
import com.tencent.assistant.utils.XLog;
import com.tencent.beacon.event.UserAction;

import tencent.assistant.shortcut.ChannelPrefs;
import app.tencent.assistant.manager.OperatingRecommendManager;
import app.tencent.assistant.manager.WifiWiseDownloadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 负责更新push数据
 * 
 *
 */
public class OpRegularPushEngine extends BaseEngine
{
	private static OpRegularPushEngine instance = null;
	/**
	 * 0 before the first send, the id from send while a request is pending, and -1 after either
	 * callback.
	 */
	private int reqId;
	
	
	private OpRegularPushEngine()
	{
		
	}
	
	public static synchronized OpRegularPushEngine getInstance()
	{
		if (instance == null)
		{
			instance = new OpRegularPushEngine();
		}
		return instance;
	}
	
	/**
	 * 发送拉取push数据请求（批量）
	 */
	public synchronized int sendRequest()
	{
		// Only a positive id counts as pending, so the initial 0 and the -1 set by the callbacks
		// both let a new request go out. While one is pending, the caller gets the same id back.
		if (reqId > 0)
		{
			XLog.w("GetOpRegularPushEngine", "pending request, return. mReqId:" + reqId);
			return reqId;
		}
		
		GetOpRegularInfoRequest request = new GetOpRegularInfoRequest();
		request.paramList = new ArrayList<OpRegularParam>();
		
		// push参数
		OpRegularParam pushParam = new OpRegularParam();
		pushParam.type = (byte) 3;
		pushParam.timestamp = 0;
		pushParam.idList = PushMessageManager.getInstance().getPushMessageIdList("key_push_show_time_list");
		pushParam.timeList = PushMessageManager.getInstance().getPushMessageTimeListToServer("key_push_show_time_list");
		// Ids and times from the shown key come first and the ignored key's come after. The two
		// lists line up by position only if each key gives the same number of ids and times.
		pushParam.idList.addAll(PushMessageManager.getInstance().getPushMessageIdList("key_push_ignore_time_list"));
		pushParam.timeList.addAll(PushMessageManager.getInstance().getPushMessageTimeListToServer("key_push_ignore_time_list"));
		request.paramList.add(pushParam);
		
		// operating 参数
		OpRegularParam operatingParam = new OpRegularParam();
		operatingParam.type = (byte) 4;
		operatingParam.timestamp = 0;
		OperatingRequestInfo info = new OperatingRequestInfo();
		info.operatingIdList = OperatingRecommendManager.getInstance().getOperatingIdList();
		info.receiveTime = OperatingRecommendManager.getInstance().getOperatingReceiveTime();
		// Operating and recommend data travel as serialized JCE bytes in extraData, while the push
		// param uses its own id and time lists.
		operatingParam.extraData = JceUtils.jceObj2Bytes(info);
		request.paramList.add(operatingParam);
		
		// recommend参数
		OpRegularParam recommendParam = new OpRegularParam();
		recommendParam.type = (byte) 5;
		recommendParam.timestamp = 0;
		RecommendRequestInfo rinfo = new RecommendRequestInfo();
		rinfo.packageList = OperatingRecommendManager.getInstance().getRecommendPackageList();
		rinfo.receiveTime = OperatingRecommendManager.getInstance().getRecommendReceiveTime();
		recommendParam.extraData = JceUtils.jceObj2Bytes(rinfo);
		request.paramList.add(recommendParam);
		
		// If send returns a non-positive value, the guard above will not block the next call.
		reqId = this.send(request);
		XLog.v("GetOpRegularPushEngine", "sendRequest, idList:" + pushParam.idList + ", timeList:" + pushParam.timeList + ", mReqId:" + reqId);
		XLog.v("GetOpRegularPushEngine", "operatingsend Request, operating listid:" + info.operatingIdList + ", receive time:" + info.receiveTime);
		XLog.v("GetOpRegularPushEngine", "recommend sendRequest, recommend packagelist:" + rinfo.packageList + ", receive time:" + rinfo.receiveTime);
		
		return reqId;
	}

	@Override
	protected synchronized void onRequestSuccessed(int seqId, JceStruct request,
			JceStruct response)
	{
		XLog.v("GetOpRegularPushEngine", "onRequestSuccessed, response is not null:" + (response != null) + ", mReqId:" + reqId + ", seq:" + seqId);
		// Cleared before the response is handled, so an exception thrown below still leaves the
		// engine able to send again.
		reqId = -1;
		GetOpRegularInfoResponse grsp = null;
		if (response != null)
		{
			grsp = (GetOpRegularInfoResponse) response;
			// Must run before the lookups below, because getResponseInfoList reads the cached copy
			// and not grsp.
			JceCacheManager.getInstance().saveOpRegularInfo(grsp);
			ArrayList<?> pushInfolist = getResponseInfoList((byte) 3);
			if(pushInfolist != null && pushInfolist.size() > 0)
			{
				// The stat is reported for the first push entry before any check for suppression
				// or display.
				reportPushStat(2025, (PushInfo) pushInfolist.get(0), null, 0);
			}
			// Each type is looked up separately. getResponseInfoList gives an empty list when no
			// entry matches, and each handler ignores empty lists.
			if (grsp.getInfoList() != null && !grsp.getInfoList().isEmpty())
			{
				handlePushInfoList(getResponseInfoList((byte) 3));
			}
			if (grsp.getInfoList() != null && !grsp.getInfoList().isEmpty())
			{
				resolveOperatingMessageData(getResponseInfoList((byte) 4));
			}
			
			if (grsp.getInfoList() != null && !grsp.getInfoList().isEmpty())
			{
				resolveRecommendMessageData(getResponseInfoList((byte) 5));
			}
		}
	
		
		// Logged as success even when the response is null.
		UserAction.onUserAction("push_req_succ_stat", true, -1, -1, null, true);//成功
	}
	
	@Override
	protected synchronized void onRequestFailed(int seqId, int errorCode,
			JceStruct request, JceStruct response)
	{
		XLog.v("GetOpRegularPushEngine", "mReqId:" + reqId + ", seq:" + seqId + ", erroCode:" + errorCode);
		reqId = -1;
		Map<String, String> m = new HashMap<String, String>();
		m.put("errorCode", String.valueOf(errorCode));
		UserAction.onUserAction("push_req_succ_stat", false, -1, -1, m, true);//失败
	}
	
	/**
	 * Builds the extra field from the push id, the extras value under "extra_key_4" and the push
	 * type. For example, id 42, value "x" and type 2 give "42|x|2" for stat 2025. For 2014 the
	 * error code is added, giving "42|x|2|0". Any other stat id leaves the field empty.
	 */
	private void reportPushStat(int stID, PushInfo pushInfo, byte[] uuid, int errorCode)
	{
		long pushId = 0;
		byte pushType = 0;
		String strPushId = "";
		if(pushInfo != null){
			pushId = pushInfo.id;
			pushType = pushInfo.pushType;
		}
		if(pushInfo!=null && pushInfo.extras != null)
			strPushId = pushInfo.extras.get("extra_key_4");
		else strPushId = "";
		String strExtra2 = "";
		if(stID == 2025)
		{
			strExtra2 = pushId + "|" + strPushId + "|" + pushType;
		}
		else if(stID == 2014)
		{
			strExtra2 = pushId + "|" + strPushId + "|" + pushType + "|" + errorCode;
		}
		ReportManager.getInstance().report(stID, 2000, "-1", 100, pushId, strExtra2, uuid, "10", "" + pushId);
	}
	
	/**
	 * Decodes every cached entry whose type matches into that type's JCE class and drops entries
	 * that fail to decode. It returns null when nothing is cached or the cached list is empty, and
	 * an empty list when no entry has that type.
	 */
	public ArrayList<?> getResponseInfoList(byte type)
	{
		GetOpRegularInfoResponse rsp = JceCacheManager.getInstance().getOpRegularInfo();
		if (rsp == null)
		{
			return null;
		}
		
		ArrayList<OpRegularInfo> rspList = rsp.getInfoList();
		if (rspList == null || rspList.size() <= 0)
		{
			return null;
		}
		
		ArrayList<Object> list = new ArrayList<Object>();
		
		Class clazz = getInfoClass(type);
		
		for (OpRegularInfo info : rspList)
		{
			if (info.type == type)
			{
				Object obj = JceUtils.bytes2JceObj(info.data, clazz);
				if (obj != null)
				{
					list.add(obj);
				}
			}
		}
		return list;
	}
	
	/**
	 * Maps 3, 4 and 5 to the push, operating and recommend classes; any other type gives null.
	 */
	private Class getInfoClass(byte type)
	{
		Class clazz = null;
		switch(type)
		{
		case 3:
			clazz = PushInfo.class;
			break;
		case 4:
			clazz = OperatingResponseInfo.class;
			break;
		case 5:
			clazz = RecommendResponseInfo.class;
			break;
		}
		return clazz;
	}
	
	private void handlePushInfoList(ArrayList<?> objList)
	{
		try {
			if (objList != null && objList.size() > 0)
			{
				// 目前服务器返回的还是一个list，先取第一个即可
			  	PushInfo pushInfo = (PushInfo)objList.get(0);
			  	XLog.v("GetOpRegularPushEngine", "pushInfo is null:" + (pushInfo == null));
				if (pushInfo != null)
				{

					String pkg = "";
					// pkg stays "" when there is no action url, and the suppression check then
					// runs with that empty string.
					if(pushInfo.getActionUrl() != null)
						pkg = pushInfo.getActionUrl().getUrl();
					
					if(!NotificationHelper.getInstance().isPushSuppressed(pkg))
					{
						// With the Wi-Fi switch on and a package action uri, the push goes to the
						// Wi-Fi download manager instead of being shown. The cached copy is
						// rewritten only when it is missing or differs from this push.
						if(ChannelPrefs.isWifiWiseDownloadSwitchOn() && PushMessageManager.getInstance().isPkgActionUri(pkg))
						{
							PushInfo cachedPushInfo = JceCacheManager.getInstance().getCachedPushInfo();
							if(cachedPushInfo == null || cachedPushInfo!=null && !cachedPushInfo.equals(pushInfo))
							{
								JceCacheManager.getInstance().saveCachedPushInfo(pushInfo);
							}
							WifiWiseDownloadManager.getInstance().addPushTask(pushInfo,PushMessageManager.getInstance().getPkgFromActionUrl(pushInfo.actionUrl));
						}
						else
						{
							PushMessageManager.getInstance().showPush(pushInfo);
						}
					}
					else
					{
										
		  				// A suppressed push is not displayed, but it is still recorded as shown.
		  				PushMessageManager.getInstance().recordShownPushInfo(pushInfo);
					}
				}
			}
		} catch (Throwable e) {
			throw e;
		}
		
	}
	
	private void resolveOperatingMessageData(ArrayList<?> objList)
	{
		try {
			XLog.v("GetOpRegularPushEngine", "resolveOperatingMessageData:" + objList + ", size:" + (objList != null ? objList.size() : 0));
			if (objList != null && objList.size() > 0)
			{
				// 服务器返回的是一个list，先取第一个即可
				OperatingResponseInfo operatingResponseInfo = (OperatingResponseInfo)objList.get(0);
				XLog.v("GetOpRegularPushEngine", "operatingResponseInfo is null:" + (operatingResponseInfo == null));
				
				if(operatingResponseInfo != null) {
					HashMap<String, String> reportMap = new HashMap<String, String>(1);
					// String.valueOf turns a null extra data into the text "null".
					reportMap.put("tma_st_extradata", String.valueOf(operatingResponseInfo.getExtraData()));
					ReportManager.getInstance().report(3074, 2000, "", 7003, (byte)1, reportMap);
					OperatingRecommendManager.getInstance().handleOperatingResponse(operatingResponseInfo);
				}
			}
		} catch (Throwable e) {
			throw e;
		}
		
	}
	
	private void resolveRecommendMessageData(ArrayList<?> objList)
	{
		try {
			XLog.v("GetOpRegularPushEngine", "resolveRecommendMessageData:" + objList + ", size:" + (objList != null ? objList.size() : 0));
			if (objList != null && objList.size() > 0)
			{
				// 服务器返回的是一个list，先取第一个即可
				RecommendResponseInfo recommendResponseInfo = (RecommendResponseInfo)objList.get(0);
				XLog.v("GetOpRegularPushEngine", "recommendResponseInfo is null:" + (recommendResponseInfo == null));
				if (recommendResponseInfo != null){
					ReportManager.getInstance().report(3075, 2000, "", 7002, (byte)1, null);
					OperatingRecommendManager.getInstance().handleRecommendResponse(recommendResponseInfo);
				}
					
			}
		} catch (Throwable e) {
			throw e;
		}
	}
	
	private static long lastTime = 0;
	public static synchronized void setLastTime(long time)
	{
		lastTime = time;
	}
}
