/*
 * Listener for a user info request. Both outcomes carry the original request and the response, and
 * failure also carries an error code.
 */
package com.tencent.assistant.module.callback;

import com.tencent.assistant.protocol.jce.GetUserInfoRequest;
import com.tencent.assistant.protocol.jce.GetUserInfoResponse;

public interface UserInfoListener extends ActionCallback {
    void onSuccess(int seq, GetUserInfoRequest request, GetUserInfoResponse response);

    void onFailure(int seq, int errorCode, GetUserInfoRequest request, GetUserInfoResponse response);
}
