/*
 * Fetches the simple detail of one app. It copies the model's identifying fields into a single
 * AppDetailParam and sends the request through BaseEngine.send, which returns the request id. When
 * the reply comes back, the first detail entry is handed to listeners in an
 * AppDetailSuccessCallback, and a failure is handed to them in an AppDetailFailCallback.
 */
package com.tencent.assistant.module;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.AppDetailParam;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.protocol.jce.GetAppSimpleDetailRequest;
import com.tencent.assistant.protocol.jce.GetAppSimpleDetailResponse;

import java.util.ArrayList;

/**
 * 应用简单详情Engine
 */
public class AppSimpleDetailEngine extends BaseEngine {
	
	/**
	 * 取应用详情
	 *
	 * @param model 应用
	 * @return int 请求ID
	 */
	public int requestAppSimpleDetail(SimpleAppModel model){
		// A null model sends nothing and returns -1, so callers can't tell this apart from a
		// failed send only by a positive id.
		if (model == null)
			return -1;
		
		GetAppSimpleDetailRequest request = new GetAppSimpleDetailRequest();		
		AppDetailParam param = new AppDetailParam();
		param.appId = model.appId;
		param.packageName = model.packageName;
		// The channel id is set only when it is non-empty; otherwise the param keeps its default
		// value.
		if (!TextUtils.isEmpty(model.channelId)) {
			param.channelId = model.channelId;
		}
		param.versionCode = model.versionCode;
		param.apkId = model.apkId;
		param.grayVersionCode = model.grayVersionCode;
		param.extraFlag = model.extraFlag;
		// The request always holds exactly one param, which is why getDetail reads only index 0 of
		// the reply.
		ArrayList<AppDetailParam> params = new ArrayList<AppDetailParam>();
		params.add(param);
		request.paramList = params;
		return send(request);
	}

	@Override
	protected void onRequestSuccessed(int seqNo, JceStruct request,
			JceStruct response) {
		
		AppSimpleDetail doc = getDetail((GetAppSimpleDetailResponse)response);
		notifyListeners(new AppDetailSuccessCallback(this, seqNo, doc));
		
	}

	@Override
	protected void onRequestFailed(int seqNo, int errorCode,
			JceStruct request, JceStruct response) {
		notifyListeners(new AppDetailFailCallback(this, seqNo, errorCode));
	}
	
	private AppSimpleDetail getDetail(GetAppSimpleDetailResponse response) {
		// A null response, a missing list or an empty list all give a null detail. That null is
		// still reported through the success path.
		if (response == null || response.detailList == null || response.detailList.size() <= 0) {			
			return null;
		}
		return response.detailList.get(0);
	}
	
}
