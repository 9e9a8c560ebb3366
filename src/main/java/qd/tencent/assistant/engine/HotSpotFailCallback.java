/*
 * Carries a failed hot-spot check to each TaskCallback listener, calling onCheckFail with the
 * request's seqId and the stored type.
 */
package qd.tencent.assistant.engine;

import com.tencent.assistant.module.callback.ResponseCallback;

import qd.tencent.assistant.callback.TaskCallback;

class HotSpotFailCallback implements ResponseCallback {
    final HotSpotEngine engine;
    final int seqId;
    final int type;

    HotSpotFailCallback(HotSpotEngine engine, int seqId, int type) {
        this.engine = engine;
        this.seqId = seqId;
        this.type = type;
    }

    @Override
    public void notify(Object listener) {
    	// A listener of any other type makes this cast throw ClassCastException.
    	TaskCallback callback = (TaskCallback) listener;
        deliver(callback);
    }
    
    public void deliver(TaskCallback callback) {
        // type carries the error code.
        callback.onCheckFail(seqId, type);
    }
}
