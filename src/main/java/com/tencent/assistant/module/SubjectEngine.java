/*
 * Pages through one subject's app list, 50 apps per request, using the opaque cookie each reply
 * returns. refresh cancels any pending request and starts again from the first page, and
 * requestNext continues only while a cookie is present. On success, pages are merged into appList,
 * which is cleared on the first page or when the server's update time changes. Listeners receive
 * only the new page and the group header. State is held per instance and is not synchronized.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.model.CacheModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.AppGroup;
import com.tencent.assistant.protocol.jce.GetSubjectRequest;
import com.tencent.assistant.protocol.jce.GetSubjectResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取专题应用列表数据的Engine
 */
public class SubjectEngine extends BaseEngine {

	/**
	 * Null or empty means there is no next page to request.
	 */
	private byte[] cookie = null; // 翻页cookie
	private boolean hasMore = false; // 是否还有更多
	private long lastUpdateTime = -1; // res包里带回来的
	private int reqId = -1; // 当前的请求ID
	private int subjectId = -1;
	private String tag = null;

	private List appList = new ArrayList(); // app列表
	
	private CacheModel  subjectData = new CacheModel(); //专题数据模型

	public SubjectEngine(){
		
	}
	
	public SubjectEngine(int id, String tag) {
		this.subjectId = id;
		this.tag = tag;
	}

	/**
	 * 刷新 
	 */
	public int refresh() {
		if (reqId > 0) {
			cancel(reqId);
		}
		// With no cookie, sendRequest leaves contextData null, so the reply counts as the first
		// page.
		cookie = null;
		reqId = sendRequest();
		return reqId;
	}

	/**
	 * 请求更多
	 */
	public int requestNext() {
		// Returns -1 before any reply has come in, or once the server stops returning a cookie.
		if (cookie == null || cookie.length == 0)
			return -1;
		reqId = sendRequest();
		return reqId;
	}

	/**
	 * 发起请求
	 */
	private int sendRequest() {
		GetSubjectRequest request = new GetSubjectRequest();
		request.subjectId = subjectId; // subjectId;
		request.tag = tag; // tag;
		request.pageSize = 50; // pagesize;
		request.contextData = cookie;
		return send(request);
	}

	@Override
	protected void onRequestSuccessed(int seqNo, JceStruct request,
			JceStruct response) {

		GetSubjectRequest req = (GetSubjectRequest) request;
		GetSubjectResponse rsp = (GetSubjectResponse) response;
		// An update-time change also restarts the list. For example, if lastUpdateTime is 100 and
		// page 2 comes back with 200, the list is cleared, so pages from two versions are never
		// mixed. The initial -1 makes the first reply count as first.
		boolean isFirst = rsp.updateTime != lastUpdateTime
				|| req.contextData == null || req.contextData.length == 0;
		this.hasMore = (rsp.hasNext == 1);
		ArrayList<SimpleAppModel>  list = AppStateCalculator.toSimpleAppModels(rsp.appList);
		this.lastUpdateTime = rsp.updateTime;		
		subjectData.setUpdateTime(rsp.updateTime);		
		// The next page's cookie; a null or empty value ends paging for requestNext.
		cookie = rsp.contextData;
		if (isFirst) {
			appList.clear();
		}
		appList.addAll(list);	
		
		
		// Always non-null. It keeps default values when the response has no group.
		AppGroupInfo baseInfo = new AppGroupInfo();
		if (rsp.appGroup != null) {
			AppGroup baseDoc = rsp.appGroup;
			baseInfo.setGroupId(baseDoc.id);
			baseInfo.setGroupName(baseDoc.name);
			baseInfo.setDescription(baseDoc.description);
			baseInfo.setStyle(baseDoc.type);
			baseInfo.setCount(baseDoc.count);
			baseInfo.setIconUrl(baseDoc.logo);
			if (baseDoc.extras != null) {
				baseInfo.setExtra(baseDoc.extras);
			}
		}
		
		notifyListeners(new AppGroupSuccessCallback(this, seqNo, isFirst, list, baseInfo));
	}

	@Override
	protected void onRequestFailed(int seqNo, int errorCode,
			JceStruct request, JceStruct response) {
		GetSubjectRequest req = (GetSubjectRequest) request;
		boolean emptyCookie = req.contextData == null || req.contextData.length == 0;  
		notifyListeners(new AppGroupFailCallback(this, seqNo, errorCode, emptyCookie));
	}

	public List getAppList() {
		return appList;
	}

	public boolean hasMore() {
		return hasMore;
	}
	
	/**
	 * Returns the same CacheModel each time, holding a reference to appList rather than a copy.
	 */
	public CacheModel getSubjectData(){
		//包装向外输出数据
		subjectData.setUpdateTime(lastUpdateTime);
		subjectData.setAppList(getAppList());
		return subjectData;
	}

	/**
	 * 重置到initial状态
	 */
	public void reset() {
		// Only these fields are cleared; cookie, appList and subjectData are left unchanged.
		hasMore = false;
		lastUpdateTime = -1;
		reqId = -1;
		subjectId = -1;
		tag = null;
	}

}
