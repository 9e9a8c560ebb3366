/*
 * Callback that receives the channel config map once ChannelSettingEngine has saved it.
 */
package qd.tencent.assistant.module;

import com.tencent.assistant.module.callback.ActionCallback;

import java.util.Map;

public interface ConfigMapListener extends ActionCallback {
    public void onConfigLoaded(Map config);
}
