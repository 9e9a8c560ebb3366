/*
 * Singleton that fetches start-up splash data with a one-param GetOpRegularInfoRequest of type 1.
 * A pending reqId blocks new sends until a callback resets it. On success the response is cached
 * through saveSplashInfo, separately from the push engine's cache. Type-1 entries are then decoded
 * from that cache into FlashInfo, wrapped as SplashInfoModel and handed to SplashInfoManager. A
 * reply with no entries instead deletes out-of-date rows from SplashInfoTable.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.db.table.SplashInfoTable;
import com.tencent.assistant.manager.JceCacheManager;
import com.tencent.assistant.manager.SplashInfoManager;
import com.tencent.assistant.model.SplashInfoModel;
import com.tencent.assistant.protocol.jce.FlashInfo;
import com.tencent.assistant.protocol.jce.GetOpRegularInfoRequest;
import com.tencent.assistant.protocol.jce.GetOpRegularInfoResponse;
import com.tencent.assistant.protocol.jce.OpRegularInfo;
import com.tencent.assistant.protocol.jce.OpRegularParam;
import com.tencent.assistant.utils.JceUtils;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 结合通用拉取接口，负责拉取服务端开机画面下发数据列表，
 * 与通用拉取其他数据分开处理
 * 
 *
 */
public class SplashInfoEngine extends BaseEngine
{
	private static SplashInfoEngine instance = null;
	private int reqId;
	
	private SplashInfoEngine()
	{
		
	}
	
	public static synchronized SplashInfoEngine getInstance()
	{
		if (instance == null)
		{
			instance = new SplashInfoEngine();
		}
		return instance;
	}
	
	/**
	 * 发送拉取开机画面下发数据请求（单次）
	 */
	public synchronized int sendFlashRequest()
	{
		// Same guard as the push engine: a positive id means a request is in flight, and the
		// caller gets that id back.
		if (reqId > 0)
		{
			XLog.w("GetSplashInfoEngine", "pending request, return! mReqId:" + reqId);
			return reqId;
		}
		GetOpRegularInfoRequest request = new GetOpRegularInfoRequest();
		request.paramList = new ArrayList<OpRegularParam>();
		OpRegularParam param = new OpRegularParam();
		param.type = (byte)1;
		param.timestamp = 0;
		request.paramList.add(param);
		reqId = this.send(request);
		XLog.v("GetSplashInfoEngine", "sendFlashRequest, mReqId:" + reqId);
		return reqId;
	}
	
	private FlashInfo buildFlashInfo(String url)
	{
		FlashInfo flashInfo = new FlashInfo();
		// The id is the current milliseconds modulo 12345, so it always falls between 0 and 12344.
		flashInfo.id = System.currentTimeMillis()%12345;
		// beginTime is the current time in seconds, from milliseconds divided by 1000.
		flashInfo.beginTime = System.currentTimeMillis()/1000;
		flashInfo.endTime = System.currentTimeMillis()+86400;
		flashInfo.duration = 15;
		flashInfo.actionUrl = url;
		flashInfo.type = 1;
		return flashInfo;
	}
	
	private OpRegularInfo buildOpRegularInfo(String url)
	{
		OpRegularInfo info = new OpRegularInfo();
		info.type = 1;
		// Wraps the built FlashInfo as serialized type-1 data, the same form the server reply has.
		info.data = JceUtils.jceObj2Bytes(buildFlashInfo(url));
		return info;
	}
	
	@Override
	protected synchronized void onRequestSuccessed(int seqId, JceStruct request,
			JceStruct response)
	{
		XLog.v("GetSplashInfoEngine", "onRequestSuccessed, response is not null:" + (response != null) + ", mReqId:" + reqId + ", seq:" + seqId);
		// Reset first so a failure while handling still allows the next send.
		reqId = -1;
		GetOpRegularInfoResponse grsp = null;
		if (response != null)
		{
			grsp = (GetOpRegularInfoResponse) response;
			
			// Saved before resolving, because getResponseInfoList reads this cached copy.
			JceCacheManager.getInstance().saveSplashInfo(grsp);
			XLog.v("GetSplashInfoEngine", "infoList is not empty:" + (grsp.getInfoList() != null && !grsp.getInfoList().isEmpty()));
			// A non-empty list with no type-1 entries still goes to resolveSplashData, which then
			// passes an empty list to the manager.
			if (grsp.getInfoList() != null && !grsp.getInfoList().isEmpty())
			{
				XLog.v("GetSplashInfoEngine", "before resolve splash");
				resolveSplashData(getResponseInfoList((byte) 1));
			}
			else
			{
				new SplashInfoTable().deleteOutOfDate();
				XLog.v("GetSplashInfoEngine", "delete out of date splash db");
			}
		}
		
	}
	
	@Override
	protected synchronized void onRequestFailed(int seqId, int errorCode,
			JceStruct request, JceStruct response)
	{
		XLog.w("GetSplashInfoEngine", "mReqId:" + reqId + ", seq:" + seqId + ", erroCode:" + errorCode);
		reqId = -1;
	}

	public ArrayList<?> getResponseInfoList(byte type)
	{
		GetOpRegularInfoResponse rsp = JceCacheManager.getInstance().getSplashInfo();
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
			// Unlike the push engine, entries that decode to null are kept here; resolveSplashData
			// skips them.
			if (info.type == type && clazz != null)
			{
				Object obj = JceUtils.bytes2JceObj(info.data, clazz);
				list.add(obj);
			}
		}
		return list;
	}
	
	/**
	 * Only type 1 maps to a class; any other type gives null, so getResponseInfoList then returns
	 * an empty list.
	 */
	private Class getInfoClass(byte type)
	{
		Class clazz = null;
		switch(type)
		{
		case 1:
			clazz = FlashInfo.class;
			break;
		}
		return clazz;
	}
	
	private void resolveSplashData(ArrayList<?> objList)
	{
		XLog.v("GetSplashInfoEngine", "obList:" + objList + ", size:" + (objList != null ? objList.size() : 0));
		try {
			List<SplashInfoModel> splashList = new ArrayList<SplashInfoModel>();
			if (objList != null && objList.size() > 0)
			{
				for (Object obj : objList)
				{
					FlashInfo flashInfo = (FlashInfo) obj;
					if (flashInfo != null)
					{
						SplashInfoModel model = new SplashInfoModel(flashInfo);
						splashList.add(model);
					}
				}
				
			}

			// Called even with an empty list, so the manager always gets the result of this reply.
			new SplashInfoManager().updateSplashList(splashList);
		} catch (Throwable e) {
			throw e;
		}
	}

}
