/*
 * Passes each listener, cast to EssentialAppsListener, the engine's current requestId, a type of
 * 0, the grouped results and the top-level app list. All of these are read at delivery time.
 */
package qd.tencent.assistant.module;

import com.tencent.assistant.module.callback.ResponseCallback;

class EssentialAppsCallback implements ResponseCallback {
    final EssentialAppsEngine engine;

    EssentialAppsCallback(final EssentialAppsEngine engine) {
        this.engine = engine;
    }

    @Override
    public void notify(final Object listener) {
        deliver((EssentialAppsListener)listener);
    }

    public void deliver(final EssentialAppsListener cb) {
        cb.onGroupsLoaded(engine.requestId, 0, engine.results, engine.appList);
    }

}
