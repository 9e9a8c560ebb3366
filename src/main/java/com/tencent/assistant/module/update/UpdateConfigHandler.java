/*
 * Static hook that is called with the update part of the server settings.
 */
package com.tencent.assistant.module.update;

import com.tencent.assistant.protocol.jce.UpdateCfg;
import com.tencent.assistant.utils.XLog;

/**
 * Receives the update part of the server settings. The client has no update option the server
 * sets, so it is only logged.
 */
public class UpdateConfigHandler {

    public static void handleUpdateConfig(String extra, UpdateCfg cfg) {
        // cfg is logged only as present or absent, so a null cfg is accepted.
        XLog.i("UpdateConfigHandler", "update config: " + (cfg != null) + ", extra: " + extra);
    }
}
