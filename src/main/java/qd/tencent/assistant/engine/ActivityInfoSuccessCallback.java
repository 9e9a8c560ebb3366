/*
 * Carries one successful activity-info result, tagged with its request's seqId, to each listener.
 * notify casts the listener, and deliver calls onActivityInfo with the seqId, 0 and the info.
 */
package qd.tencent.assistant.engine;

import com.tencent.assistant.module.callback.ResponseCallback;
import com.tencent.assistant.protocol.jce.ActivityInfo;

import qd.tencent.assistant.callback.ActivityInfoCallback;

/**
 * Success message for ActivityInfoEngine; listeners must implement ActivityInfoCallback.
 */
class ActivityInfoSuccessCallback implements ResponseCallback {
    final ActivityInfoEngine engine;
    final int seqId;
    final ActivityInfo info;

    ActivityInfoSuccessCallback(ActivityInfoEngine engine, int seqId, ActivityInfo info) {
        this.engine = engine;
        this.seqId = seqId;
        this.info = info;
    }

    @Override
    public void notify(Object listener) {
    	// A listener of any other type makes this cast throw ClassCastException.
    	ActivityInfoCallback callback = (ActivityInfoCallback) listener;
        deliver(callback);
    }
    
    public void deliver(ActivityInfoCallback callback) {
        // 0 in the second argument marks success.
        callback.onActivityInfo(seqId, 0, info);
    }
}
