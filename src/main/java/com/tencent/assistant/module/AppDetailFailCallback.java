/*
 * Carries one failed app-detail request's sequence id and error code to a listener.
 * AppSimpleDetailEngine builds it in onRequestFailed and passes it to notifyListeners. notify
 * casts the listener and forwards both values to onGetAppInfoFail.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.AppInfoCallback;
import com.tencent.assistant.module.callback.ResponseCallback;

/**
 * Listeners must implement AppInfoCallback, or notify throws ClassCastException.
 */
class AppDetailFailCallback implements ResponseCallback {
	
    final int errorCode;
    final int seqId;
    final AppSimpleDetailEngine engine;
	
	AppDetailFailCallback(AppSimpleDetailEngine engine, int seqId, int errorCode) {
		this.engine = engine;
		this.seqId = seqId;
		this.errorCode = errorCode;
	}
	
	@Override
	public void notify(Object listener) {
		// The cast happens here, so a listener of the wrong type fails before any callback method
		// runs.
		notifyFail((AppInfoCallback) listener);
	}

	public void notifyFail(AppInfoCallback listener) {		
		listener.onGetAppInfoFail(seqId, errorCode);			
	}
	
}
