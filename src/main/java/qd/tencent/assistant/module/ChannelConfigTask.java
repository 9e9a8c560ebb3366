/*
 * Carries one channel config response. When run, it asks its engine to notify listeners through a
 * ChannelConfigCallback that wraps this task.
 */
package qd.tencent.assistant.module;

import com.tencent.assistant.protocol.jce.GetChannelConfigResponse;

class ChannelConfigTask implements Runnable {
    final ChannelSettingEngine engine;

    final GetChannelConfigResponse response;

    ChannelConfigTask(final ChannelSettingEngine engine, final GetChannelConfigResponse response) {
        this.engine = engine;
        this.response = response;
    }

    @Override
    public void run() {
        engine.notifyListeners(new ChannelConfigCallback(this));
    }

}
