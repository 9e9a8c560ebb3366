/*
 * Carries one successful app-detail result to a listener. AppSimpleDetailEngine builds it in
 * onRequestSuccessed. notify casts the listener to AppInfoCallback and calls onGetAppInfoSuccess
 * with the sequence id, result code 0 and the detail.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.AppInfoCallback;
import com.tencent.assistant.module.callback.ResponseCallback;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;

/**
 * Listeners must implement AppInfoCallback, or notify throws ClassCastException.
 */
class AppDetailSuccessCallback implements ResponseCallback {
	
    final int seqId;
    /**
     * Null when the response held no detail entries, because getDetail returns null in that case;
     * the result is still reported as success.
     */
    final AppSimpleDetail detail;
    final AppSimpleDetailEngine engine;
	
	AppDetailSuccessCallback(AppSimpleDetailEngine engine, int seqId, AppSimpleDetail detail) {
		this.engine = engine;
		this.seqId = seqId;
		this.detail = detail;
	}
	
	@Override
	public void notify(Object listener) {
		notifySuccess((AppInfoCallback) listener);
	}

	public void notifySuccess(AppInfoCallback listener) {
		listener.onGetAppInfoSuccess(seqId, 0, detail);			
	}
	
}
