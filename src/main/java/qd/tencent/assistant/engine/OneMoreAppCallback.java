/*
 * Success message for OneMoreAppEngine. notify casts each listener to AppListCallback, and deliver
 * passes the sequence id, code 0 and the app list.
 */
package qd.tencent.assistant.engine;

import com.tencent.assistant.module.callback.ResponseCallback;

import java.util.ArrayList;

import qd.tencent.assistant.callback.AppListCallback;

class OneMoreAppCallback implements ResponseCallback {
	
    final OneMoreAppEngine engine;
    final int seqId;
    /**
     * A raw list holding whatever AppStateCalculator.toSimpleAppModels returned, not the server's
     * own app list.
     */
    final ArrayList apps;
    
    OneMoreAppCallback(OneMoreAppEngine engine, int seqId, ArrayList apps) {
        this.engine = engine;
        this.seqId = seqId;
        this.apps = apps;
    }

    @Override
    public void notify(Object listener) {
        AppListCallback callback = (AppListCallback)listener;
        deliver(callback);
    }
    
    public void deliver(AppListCallback callback) {
    	callback.onAppList(seqId, 0, apps);
    }
    
}
