/*
 * Requests apps related to one app and hands the result to listeners. requestOneMoreApp builds the
 * request from a type and an app id, logs it, and returns the sequence id from send. On success
 * the server's app list is converted with AppStateCalculator.toSimpleAppModels and then wrapped in
 * OneMoreAppCallback. On failure only the error code reaches OneMoreAppFailCallback.
 */
package qd.tencent.assistant.engine;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.AppStateCalculator;
import com.tencent.assistant.module.BaseEngine;
import com.tencent.assistant.protocol.jce.GetOneMoreAppRequest;
import com.tencent.assistant.protocol.jce.GetOneMoreAppResponse;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;

public class OneMoreAppEngine extends BaseEngine {
	
    public int requestOneMoreApp(int type, long appId) {
    	GetOneMoreAppRequest localGetOneMoreAppRequest = new GetOneMoreAppRequest(type, appId);
        XLog.v("OneMoreAppEngine", "send is  "+localGetOneMoreAppRequest.toString());
        return send(localGetOneMoreAppRequest);
    }
    
    @Override
    protected void onRequestSuccessed(int seqId, JceStruct req, JceStruct rsp) {
    	GetOneMoreAppResponse response = (GetOneMoreAppResponse) rsp;
    	
    	// If the response or its app list is null, the success path notifies no one, so a listener
    	// waiting on that sequence id gets neither callback.
    	if (response!= null) {
    		XLog.v("OneMoreAppEngine", "success repesponse"+rsp.toString());
    		ArrayList appInfoList = response.appList;
    		if (appInfoList != null) {
    			response.getRet();
    			// Listeners receive converted models, not the raw server entries.
    			ArrayList localArrayList = AppStateCalculator.toSimpleAppModels(appInfoList);
    			notifyListeners(new OneMoreAppCallback(this, seqId, localArrayList));
    		}
    	}
    }
    
    @Override
    protected void onRequestFailed(int seqId, int errorCode, JceStruct req, JceStruct rsp) {
    	notifyListeners(new OneMoreAppFailCallback(this, seqId, errorCode));
    }

}
