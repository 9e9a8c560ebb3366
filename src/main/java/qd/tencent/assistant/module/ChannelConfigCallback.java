/*
 * Casts each notified listener to ConfigMapListener and hands it the config map from the task's
 * response; any other listener type fails the cast.
 */
package qd.tencent.assistant.module;

import com.tencent.assistant.module.callback.ResponseCallback;

class ChannelConfigCallback implements ResponseCallback {
    final ChannelConfigTask task;

    ChannelConfigCallback(final ChannelConfigTask task) {
        this.task = task;
    }

    @Override
    public void notify(final Object listener) {
        deliverConfig((ConfigMapListener)listener);
    }

    public void deliverConfig(final ConfigMapListener listener) {
        listener.onConfigLoaded(this.task.response.cfg);
    }
}
