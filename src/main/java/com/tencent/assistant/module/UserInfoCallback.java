/*
 * Listener that UserInfoEngine registers on itself to turn user-info results into login state and
 * app messages. On success it stores a LoginUserInfo built from the response's nickname and icon
 * URL, then posts message 1083 carrying that object and the seq. On failure it clears the stored
 * user info, posts message 1084 with the seq and records the error code in LoginManager.
 */
package com.tencent.assistant.module;

import android.os.Message;

import com.qq.AppService.AstApp;
import com.tencent.assistant.login.LoginManager;
import com.tencent.assistant.login.user.LoginUserInfo;
import com.tencent.assistant.module.callback.UserInfoListener;
import com.tencent.assistant.protocol.jce.GetUserInfoRequest;
import com.tencent.assistant.protocol.jce.GetUserInfoResponse;

class UserInfoCallback
    implements UserInfoListener
{
    final UserInfoEngine engine;

    UserInfoCallback(UserInfoEngine userinfoengine)
    {
        super();
        engine = userinfoengine;
    }

    @Override
    public void onSuccess(int seq, GetUserInfoRequest getuserinforequest, GetUserInfoResponse getuserinforesponse)
    {
        // The request is checked for null before the response fields are read.
        if(getuserinforequest != null)
        {
            LoginUserInfo loginuserinfo = new LoginUserInfo(getuserinforesponse.nickName, getuserinforesponse.iconUrl);
            LoginManager.setUserInfo(loginuserinfo);
            Message message = AstApp.getInstance().getMessageHandler().obtainMessage();
            message.obj = loginuserinfo;
            // The seq goes in arg1 so the handler can match the message to a particular
            // requestUserInfo call.
            message.arg1 = seq;
            message.what = 1083;
            AstApp.getInstance().getMessageHandler().sendMessage(message);
        }
    }

    @Override
    public void onFailure(int seq, int errorCode, GetUserInfoRequest getuserinforequest, GetUserInfoResponse getuserinforesponse)
    {
        // Runs on every failure, including those UserInfoEngine is about to retry, so login info
        // is cleared even when a retry later succeeds.
        LoginManager.setUserInfo(null);
        Message message = AstApp.getInstance().getMessageHandler().obtainMessage();
        message.what = 1084;
        message.arg1 = seq;
        AstApp.getInstance().getMessageHandler().sendMessage(message);
        LoginManager.setErrorCode(errorCode);
    }
}
