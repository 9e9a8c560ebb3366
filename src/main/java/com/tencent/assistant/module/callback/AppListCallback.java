/*
 * Listener that receives a loaded list of apps along with its error code.
 */
package com.tencent.assistant.module.callback;

import java.util.ArrayList;

public interface AppListCallback extends ActionCallback {
    void onAppListLoaded(int seq, int errorCode, ArrayList apps);
}
