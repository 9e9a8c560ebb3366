/*
 * Listener with separate success and failure callbacks for a simple app detail lookup.
 */
package com.tencent.assistant.module.callback;

import com.tencent.assistant.protocol.jce.AppSimpleDetail;

public interface AppInfoCallback extends ActionCallback {
    void onGetAppInfoSuccess(int seq, int errorCode, AppSimpleDetail detail);

    void onGetAppInfoFail(int seq, int errorCode);
}
