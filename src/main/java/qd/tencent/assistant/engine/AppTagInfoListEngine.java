/*
 * Asks the server for the tag list of one app and relays the result to listeners.
 * requestAppTagInfoList reads the app id and package name from the model and returns the sequence
 * id from send. Success forwards the whole response through AppTagInfoListCallback. Failure
 * forwards only the error code through AppTagInfoListFailCallback and drops the failed response.
 */
package qd.tencent.assistant.engine;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.BaseEngine;
import com.tencent.assistant.protocol.jce.GetAppTagInfoListRequest;
import com.tencent.assistant.protocol.jce.GetAppTagInfoListResponse;

public class AppTagInfoListEngine extends BaseEngine
{
	public AppTagInfoListEngine()
	{
	}
	
	public int requestAppTagInfoList(SimpleAppModel appSimple)
	{
		// appSimple must not be null, or reading its fields throws NullPointerException.
		return send(new GetAppTagInfoListRequest(appSimple.appId, appSimple.packageName));
	}

	@Override
	protected void onRequestSuccessed(int seqId, JceStruct req, JceStruct rsp)
	{
		GetAppTagInfoListResponse gaResp = (GetAppTagInfoListResponse)rsp;
		notifyListeners(new AppTagInfoListCallback(this, seqId, gaResp));
	}

	@Override
	protected void onRequestFailed(int seqId, int errorCode, JceStruct req, JceStruct rsp)
	{
		notifyListeners(new AppTagInfoListFailCallback(this, seqId, errorCode));
	}

}
