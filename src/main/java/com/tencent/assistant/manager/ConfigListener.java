/*
 * One-method callback for configuration changes, so a lambda can implement it.
 */
package com.tencent.assistant.manager;

import java.util.HashMap;

public interface ConfigListener {
    /**
     * info maps each config key the last settings answer changed to its new value.
     */
    void onConfigChanged(HashMap<String, Object> info);
}
