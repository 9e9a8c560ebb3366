package qd.tencent.assistant.engine;

import com.tencent.assistant.module.callback.ResponseCallback;
import com.tencent.assistant.protocol.jce.ActivityInfo;

/**
 * Engine-side success message; it shares its simple name with the listener interface, hence the
 * fully qualified names below.
 */
class ActivityInfoCallback implements ResponseCallback {
    final ActivityInfoEngine engine;
    final int seqId;
    final ActivityInfo info;

    ActivityInfoCallback(ActivityInfoEngine engine, int seqId, ActivityInfo info) {
        this.engine = engine;
        this.seqId = seqId;
        this.info = info;
    }

    @Override
    public void notify(Object listener) {
    	qd.tencent.assistant.callback.ActivityInfoCallback callback = (qd.tencent.assistant.callback.ActivityInfoCallback) listener;
        deliver(callback);
    }
    
    public void deliver(qd.tencent.assistant.callback.ActivityInfoCallback callback) {
        // 0 in the second argument marks success.
        callback.onActivityInfo(seqId, 0, info);
    }
}
