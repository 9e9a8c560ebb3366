/*
 * Failure message that ActivityInfoEngine hands to notifyListeners. notify casts each listener to
 * ActivityInfoCallback, and deliver forwards the sequence id, the error code stored as type, and
 * the first ActivityInfo of the failed response.
 */
package qd.tencent.assistant.engine;

import com.tencent.assistant.module.callback.ResponseCallback;
import com.tencent.assistant.protocol.jce.ActivityInfo;

import qd.tencent.assistant.callback.ActivityInfoCallback;

class ActivityInfoFailCallback implements ResponseCallback {
    final ActivityInfoEngine engine;
    final int seqId;
    final ActivityInfo info;
    final int type;

    ActivityInfoFailCallback(ActivityInfoEngine engine, int seqId, int type, ActivityInfo info) {
        this.engine = engine;
        this.seqId = seqId;
        this.type = type;
        this.info = info;
    }

    @Override
    public void notify(Object listener) {
    	// A listener of any other type makes this cast throw ClassCastException.
    	ActivityInfoCallback callback = (ActivityInfoCallback) listener;
        deliver(callback);
    }
    
    public void deliver(ActivityInfoCallback callback) {
        callback.onActivityInfo(seqId, type, info);
    }
}
