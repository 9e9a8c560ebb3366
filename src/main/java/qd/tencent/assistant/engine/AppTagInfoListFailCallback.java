/*
 * Failure message for AppTagInfoListEngine. It casts each listener to TagInfoListCallback and
 * calls it with the sequence id, the error code stored as type, and a null response.
 */
package qd.tencent.assistant.engine;

import com.tencent.assistant.module.callback.ResponseCallback;

import qd.tencent.assistant.callback.TagInfoListCallback;

class AppTagInfoListFailCallback implements ResponseCallback {
    final AppTagInfoListEngine engine;
    final int seqId;
    final int type;
    
    AppTagInfoListFailCallback(AppTagInfoListEngine engine, int seqId, int type) {
        this.engine = engine;
        this.seqId = seqId;
        this.type = type;
    }

    @Override
    public void notify(Object listener) {
    	TagInfoListCallback callback = (TagInfoListCallback) listener;
        deliver(callback);
    }
    
    public void deliver(TagInfoListCallback callback) {
        // Listeners see a null response here and read the reason from the second argument; on
        // success that argument is 0.
        callback.onAppTagInfoList(seqId, type, null);
    }
}
