/*
 * Success message for AppTagInfoListEngine. notify casts each listener to TagInfoListCallback, and
 * deliver passes the sequence id, a fixed code of 0 and the whole response.
 */
package qd.tencent.assistant.engine;

import com.tencent.assistant.module.callback.ResponseCallback;
import com.tencent.assistant.protocol.jce.GetAppTagInfoListResponse;

import qd.tencent.assistant.callback.TagInfoListCallback;

class AppTagInfoListCallback implements ResponseCallback {
    final AppTagInfoListEngine engine;
    final int seqId;
    final GetAppTagInfoListResponse response;
    
    AppTagInfoListCallback(AppTagInfoListEngine engine, int seqId, GetAppTagInfoListResponse response) {
        this.engine = engine;
        this.seqId = seqId;
        this.response = response;
    }

    @Override
    public void notify(Object listener) {
    	// Any listener that is not a TagInfoListCallback makes this cast throw ClassCastException.
    	TagInfoListCallback callback = (TagInfoListCallback) listener;
        deliver(callback);
    }
    
    public void deliver(TagInfoListCallback callback) {
        // The 0 in the second slot marks success; AppTagInfoListFailCallback puts the error code
        // there instead.
        callback.onAppTagInfoList(seqId, 0, response);
    }
}
