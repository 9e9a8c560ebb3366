/*
 * Turns the outcomes of hot-spot checks into listener notifications. Success wraps the response in
 * HotSpotCallback, and failure passes only the error code to HotSpotFailCallback. The class
 * declares no method that builds a request.
 */
package qd.tencent.assistant.engine;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.BaseEngine;
import com.tencent.assistant.protocol.jce.CheckHotSpotResponse;

public class HotSpotEngine extends BaseEngine
{
	@Override
	protected void onRequestSuccessed(int seqId, JceStruct req, JceStruct rsp) {
		CheckHotSpotResponse response = (CheckHotSpotResponse)rsp;
		notifyListeners(new HotSpotCallback(this, seqId, response));
	}

	@Override
	protected void onRequestFailed(int seqId, int errorCode, JceStruct req, JceStruct rsp) {
		notifyListeners(new HotSpotFailCallback(this, seqId, errorCode));
	}

}
