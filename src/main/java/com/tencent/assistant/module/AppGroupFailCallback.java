/*
 * Carries a failed subject-page request to an AppGroupCallback listener. The engine also passes
 * whether the failed request was for the first page. The callback reports the error code with a
 * null app list and null group info.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.AppGroupCallback;
import com.tencent.assistant.module.callback.ResponseCallback;

class AppGroupFailCallback implements ResponseCallback {
	
    final int errorCode;
    final int seqId;
    final SubjectEngine engine;
	/**
	 * True when the failed request carried no paging cookie, which means it asked for the first
	 * page.
	 */
	final boolean emptyCookie;
	
	AppGroupFailCallback(SubjectEngine engine, int seqId, int errorCode, boolean emptyCookie) {
		this.engine = engine;
		this.seqId = seqId;
		this.errorCode = errorCode;
		this.emptyCookie = emptyCookie;
	}
	
	@Override
	public void notify(Object listener) {
		notifyFail((AppGroupCallback) listener);
	}

	public void notifyFail(AppGroupCallback listener) {		
		// The emptyCookie flag goes in the same argument position that AppGroupSuccessCallback
		// uses for isFirst.
		listener.onGetAppGroupFinish(seqId, errorCode, emptyCookie, null, null);			
	}
	
}
