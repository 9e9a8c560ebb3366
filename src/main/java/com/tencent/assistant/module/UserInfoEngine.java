/*
 * Singleton that fetches the logged-in user's info with a newly built GetUserInfoRequest and
 * retries a failed request up to two times. It registers UserInfoCallback on itself, so every
 * success and failure reaches LoginManager through UserInfoSuccessTask or UserInfoFailTask, in
 * addition to any other registered listeners.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.UserInfoListener;
import com.tencent.assistant.protocol.jce.GetUserInfoRequest;
import com.tencent.assistant.protocol.jce.GetUserInfoResponse;
import com.tencent.assistant.utils.XLog;

public class UserInfoEngine extends BaseEngine
{
    private static UserInfoEngine instance;

    private int requestSeq;
    /**
     * Number of retries made for the current run of failures; reset to 0 on success or after
     * giving up.
     */
    private int retryCount;

    UserInfoListener callback;

    private UserInfoEngine()
    {
        requestSeq = -1;
        callback = new UserInfoCallback(this);
        register(callback);
    }

    public static synchronized UserInfoEngine getInstance()
    {
        if(instance == null)
            instance = new UserInfoEngine();
        return instance;
    }

    public int requestUserInfo()
    {
        GetUserInfoRequest getuserinforequest = new GetUserInfoRequest();
        // Each call overwrites requestSeq with the new send's seq, retries included.
        requestSeq = send(getuserinforequest);
        return requestSeq;
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response)
    {
        GetUserInfoResponse getuserinforesponse = (GetUserInfoResponse)response;
        retryCount = 0;
        notifyListeners(new UserInfoSuccessTask(this, seq, request, getuserinforesponse));
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response)
    {
        XLog.w("GetUserInfoEngine", (new StringBuilder()).append("onRequestFailed, seq:").append(seq).append(", errorCode:").append(errorCode).append(", mRetryTimes:").append(retryCount).append(", MAX_RETRY_TIME:").append(2).toString());
        // For example, the first failure sets retryCount to 1 and resends, the second sets it to 2
        // and resends, and the third resets it to 0 without resending.
        if(retryCount < 2)
        {
            retryCount = 1 + retryCount;
            requestUserInfo();
        } else
        {
            retryCount = 0;
        }
        // Listeners are notified of every failure, including those followed by a retry.
        notifyListeners(new UserInfoFailTask(this, seq, errorCode, request, response));
    }
}
