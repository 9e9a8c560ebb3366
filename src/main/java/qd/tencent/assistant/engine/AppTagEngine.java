/*
 * Sends a tag-based app query and reports the outcome to listeners. requestAppsByTag packs all six
 * arguments into one request and returns the sequence id from send, and the matching notification
 * carries that same id. Success wraps the response in AppTagCallback. Failure wraps the error code
 * and the response in AppTagFailCallback. Both paths pass the response on as given, even when it
 * is null.
 */
package qd.tencent.assistant.engine;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.BaseEngine;
import com.tencent.assistant.protocol.jce.GetAppFromTagRequest;
import com.tencent.assistant.protocol.jce.GetAppFromTagResponse;

public class AppTagEngine extends BaseEngine
{
	public AppTagEngine()
	{
	}
	
	public int requestAppsByTag(String tagId, String tagName, long appId, String packageName, int start, int end)
	{
		return send(new GetAppFromTagRequest(tagId, tagName, appId, packageName, start, end));
	}

	@Override
	protected void onRequestSuccessed(int seqId, JceStruct req, JceStruct rsp)
	{
		GetAppFromTagResponse response = (GetAppFromTagResponse)rsp;
		notifyListeners(new AppTagCallback(this, seqId, response));
	}

	@Override
	protected void onRequestFailed(int seqId, int errorCode, JceStruct req, JceStruct rsp)
	{
		GetAppFromTagResponse response = (GetAppFromTagResponse)rsp;
		notifyListeners(new AppTagFailCallback(this, seqId, errorCode, response));
	}

}
