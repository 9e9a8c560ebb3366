package qd.tencent.assistant.engine;

import com.tencent.assistant.module.callback.ResponseCallback;
import com.tencent.assistant.protocol.jce.GetAppFromTagResponse;

import qd.tencent.assistant.callback.TagAppCallback;

/**
 * Success message for AppTagEngine. Every registered listener must be a TagAppCallback, or the
 * cast in notify(Object) throws ClassCastException.
 */
class AppTagCallback implements ResponseCallback {
    final AppTagEngine engine;
    final int seqId;
    final GetAppFromTagResponse response;

    AppTagCallback(AppTagEngine engine, int seqId, GetAppFromTagResponse response) {
        this.engine = engine;
        this.seqId = seqId;
        this.response = response;
    }

    @Override
    public void notify(Object listener) {
    	TagAppCallback callback = (TagAppCallback) listener;
        deliver(callback);
    }
    
    public void deliver(TagAppCallback callback) {
        // 0 in the second argument marks success; the failure path puts the error code there
        // instead.
        callback.onAppFromTag(seqId, 0, this.response);
    }
}
