/*
 * Success message for HotSpotEngine. notify casts each listener to TaskCallback, and deliver
 * reports the sequence id, code 0 and the hot-spot list read from the stored response.
 */
package qd.tencent.assistant.engine;

import com.tencent.assistant.module.callback.ResponseCallback;
import com.tencent.assistant.protocol.jce.CheckHotSpotResponse;

import qd.tencent.assistant.callback.TaskCallback;

class HotSpotCallback implements ResponseCallback {
    final HotSpotEngine engine;
    final int seqId;
    final CheckHotSpotResponse response;

    HotSpotCallback(HotSpotEngine engine, int seqId, CheckHotSpotResponse response) {
        this.engine = engine;
        this.seqId = seqId;
        this.response = response;
    }

    @Override
    public void notify(Object listener) {
    	TaskCallback callback = (TaskCallback) listener;
        deliver(callback);
    }
    
    public void deliver(TaskCallback callback) {
        // The response is dereferenced only at delivery time, so a null response from the engine
        // throws NullPointerException here rather than in the engine.
        callback.onCheckSuccess(seqId, 0, this.response.getHotSpots());
    }
}
