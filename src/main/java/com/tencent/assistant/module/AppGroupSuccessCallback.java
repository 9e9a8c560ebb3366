/*
 * Carries one successful subject page to an AppGroupCallback listener, with result code 0. It also
 * says whether this page starts a fresh list and gives the group header built from the response.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.module.callback.AppGroupCallback;
import com.tencent.assistant.module.callback.ResponseCallback;

import java.util.List;

class AppGroupSuccessCallback implements ResponseCallback {
	
    final int seqId;
    /**
     * Holds only the page just received, not the list the engine has built up so far.
     */
    final List appList;
    final SubjectEngine engine;
    final AppGroupInfo groupInfo;
    /**
     * Tells the listener to replace what it shows rather than append to it. SubjectEngine sets
     * this for the first page, or when the server's update time changed.
     */
    final boolean isFirst;
	
	AppGroupSuccessCallback(SubjectEngine engine, int seqId, boolean isFirst, List list, AppGroupInfo baseInfo) {
		this.engine = engine;
		this.seqId = seqId;
		this.isFirst = isFirst;
		this.appList = list;
		this.groupInfo = baseInfo;
	}
	
	@Override
	public void notify(Object listener) {
		notifySuccess((AppGroupCallback) listener);
	}

	public void notifySuccess(AppGroupCallback listener) {
		listener.onGetAppGroupFinish(seqId, 0, isFirst, appList, groupInfo);			
	}
	
}
