/*
 * Carries one failed app-from-tag request to each listener, tagged with its seqId. notify casts
 * the listener, and deliver calls onAppFromTag with the same three values that a success would
 * use, so the listener tells the two apart by the second argument.
 */
package qd.tencent.assistant.engine;

import com.tencent.assistant.module.callback.ResponseCallback;
import com.tencent.assistant.protocol.jce.GetAppFromTagResponse;

import qd.tencent.assistant.callback.TagAppCallback;

/**
 * Failure message for AppTagEngine. Listeners must be TagAppCallback, as with the success message.
 */
class AppTagFailCallback implements ResponseCallback {
    final AppTagEngine engine;
    final int seqId;
    final int type;
    final GetAppFromTagResponse response;
    
    AppTagFailCallback(AppTagEngine engine, int seqId, int type, GetAppFromTagResponse response) {
        this.engine = engine;
        this.seqId = seqId;
        this.type = type;
        this.response = response;
    }

    @Override
    public void notify(Object listener) {
    	// A listener of any other type makes this cast throw ClassCastException.
    	TagAppCallback callback = (TagAppCallback) listener;
        deliver(callback);
    }
    
    public void deliver(TagAppCallback callback) {
        // type holds the error code from onRequestFailed; the response is passed on as received,
        // without a null check.
        callback.onAppFromTag(seqId, type, response);
    }
}
