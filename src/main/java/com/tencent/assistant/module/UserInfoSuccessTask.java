/*
 * Delivers a successful user-info reply to a UserInfoListener by calling onSuccess with the seq,
 * the request cast to GetUserInfoRequest and the typed response.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.ResponseCallback;
import com.tencent.assistant.module.callback.UserInfoListener;
import com.tencent.assistant.protocol.jce.GetUserInfoRequest;
import com.tencent.assistant.protocol.jce.GetUserInfoResponse;

class UserInfoSuccessTask
    implements ResponseCallback
{
    final GetUserInfoResponse response;
    final UserInfoEngine engine;
    final int seq;
    /**
     * Kept as a JceStruct because BaseEngine's callback passes it that way; it is cast when
     * delivered.
     */
    final JceStruct request;

    UserInfoSuccessTask(UserInfoEngine userinfoengine, int seq, JceStruct request, GetUserInfoResponse getuserinforesponse)
    {
        super();
        engine = userinfoengine;
        this.seq = seq;
        this.request = request;
        response = getuserinforesponse;
    }

    @Override
    public void notify(Object obj)
    {
        notifyCallback((UserInfoListener)obj);
    }

    public void notifyCallback(UserInfoListener userinfolistener)
    {
        // Casting the request at delivery means UserInfoCallback receives the exact request object
        // that was sent.
        userinfolistener.onSuccess(seq, (GetUserInfoRequest)request, response);
    }
}
