/*
 * Failure message for OneMoreAppEngine. It casts each listener to AppListCallback and calls
 * onAppList with the sequence id, the error code stored as type, and a null list.
 */
package qd.tencent.assistant.engine;

import com.tencent.assistant.module.callback.ResponseCallback;

import qd.tencent.assistant.callback.AppListCallback;

class OneMoreAppFailCallback implements ResponseCallback {
	
    final OneMoreAppEngine engine;
    final int seqId;
    final int type;
    
    OneMoreAppFailCallback(OneMoreAppEngine engine, int seqId, int type) {
        this.engine = engine;
        this.seqId = seqId;
        this.type = type;
    }

    @Override
    public void notify(Object listener) {
        AppListCallback callback = (AppListCallback)listener;
        deliver(callback);
    }
    
    public void deliver(AppListCallback callback) {
    	// Listeners tell the outcomes apart this way: a null list here, versus the converted list
    	// with 0 from OneMoreAppCallback.
    	callback.onAppList(seqId, type, null);
    }

}
