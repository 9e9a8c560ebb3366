/*
 * Delivers a failed user-info request to a UserInfoListener by calling onFailure with the stored
 * seq and error code, and with the request and response cast to their user-info types.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.ResponseCallback;
import com.tencent.assistant.module.callback.UserInfoListener;
import com.tencent.assistant.protocol.jce.GetUserInfoRequest;
import com.tencent.assistant.protocol.jce.GetUserInfoResponse;

class UserInfoFailTask
    implements ResponseCallback
{
    final UserInfoEngine engine;
    final int seq;
    final int errorCode;
    final JceStruct request;
    /**
     * Stored as given by the failure callback, which may be null, and cast only when delivered.
     */
    final JceStruct response;

    UserInfoFailTask(UserInfoEngine userinfoengine, int seq, int errorCode, JceStruct request, JceStruct response)
    {
        super();
        engine = userinfoengine;
        this.seq = seq;
        this.errorCode = errorCode;
        this.request = request;
        this.response = response;
    }

    @Override
    public void notify(Object obj)
    {
        notifyCallback((UserInfoListener)obj);
    }

    public void notifyCallback(UserInfoListener userinfolistener)
    {
        // The casts happen at delivery, so a struct of another type would fail here rather than in
        // the engine.
        userinfolistener.onFailure(seq, errorCode, (GetUserInfoRequest)request, (GetUserInfoResponse)response);
    }
}
