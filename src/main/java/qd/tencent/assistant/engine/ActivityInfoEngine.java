/*
 * Lazily created singleton that sends an empty activity-info request and turns either outcome into
 * a listener notification. On success and on failure it reads only the first ActivityInfo of the
 * response list. It wraps that entry with the sequence id, plus the error code on failure, in a
 * success or fail callback and passes it to notifyListeners. When the response is null or its list
 * is empty, no listener is notified.
 */
package qd.tencent.assistant.engine;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.BaseEngine;
import com.tencent.assistant.protocol.jce.ActivityInfo;
import com.tencent.assistant.protocol.jce.GetActivityInfoRequest;
import com.tencent.assistant.protocol.jce.GetActivityInfoResponse;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;

public class ActivityInfoEngine extends BaseEngine
{
	
	private static ActivityInfoEngine instance = null;
	
	private ActivityInfoEngine()
	{
	}
	
	/**
	 * Synchronized on the class, so concurrent first calls still create only one instance.
	 */
	public static synchronized ActivityInfoEngine getInstance()
	{
		if (instance == null) {
			instance = new ActivityInfoEngine();
		}
		return instance;
	}
	
	public void requestActivityInfo()
	{
		XLog.v("GetActivityInfoEngine", "********** operating entry sendRequest");
		GetActivityInfoRequest request = new GetActivityInfoRequest();
		// The sequence id returned by send is dropped, so callers cannot match a later
		// notification to this call.
		send(request);
	}

	@Override
	protected void onRequestSuccessed(int seqId, JceStruct req, JceStruct rsp)
	{
		XLog.v("GetActivityInfoEngine", "operating entry Successed List ");
		
		if (rsp != null) {
			ArrayList<ActivityInfo> list = ((GetActivityInfoResponse)rsp).getActivityInfoList();
			if(list!=null && list.size()>0) {
				// Only the first entry is delivered and later entries are ignored; a null first
				// entry is still passed on, as the log line records.
				ActivityInfo activityInfo = list.get(0);
				XLog.v("GetActivityInfoEngine", "activityInfo is null:"+(activityInfo == null));
				notifyListeners(new ActivityInfoSuccessCallback(this, seqId, activityInfo));
			}
		}
	}

	@Override
	protected void onRequestFailed(int seqId, int errorCode, JceStruct req, JceStruct rsp) {
		XLog.v("GetActivityInfoEngine", "operating entry Failed ");
		
		if (rsp == null) return;
		ArrayList<ActivityInfo> list = ((GetActivityInfoResponse)rsp).getActivityInfoList();
		if(list!=null && list.size()>0) {
			ActivityInfo activityInfo = list.get(0);
			XLog.v("GetActivityInfoEngine", "activityInfo is null:"+(activityInfo == null));
			// errorCode fills the callback's type slot.
			notifyListeners(new ActivityInfoFailCallback(this, seqId, errorCode, activityInfo));
		}
	}

}
