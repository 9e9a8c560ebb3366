/*
 * Eager singleton that turns a chat-app answer into a sign-in or a stored error code.
 */
package com.tencent.assistant.login.wechat;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.login.LoginManager;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Finishes a chat-app sign-in when the chat app answers: success signs in, anything else keeps
 * the error code.
 */
public class WXLoginHandler {

    private static final WXLoginHandler instance = new WXLoginHandler();

    /**
     * Marked volatile, so a clear on one thread is seen at once by isWaitingResp on another.
     */
    private volatile boolean waiting;

    public static WXLoginHandler getInstance() {
        return instance;
    }

    public boolean isWaitingResp() {
        return waiting;
    }

    public void clearWaiting() {
        waiting = false;
    }

    public void handleResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            LoginManager.getInstance().login(AppConst.IdentityType.WX, null);
        } else {
            // Only records the code; unlike LoginManager.checkErrorCode it never signs out.
            LoginManager.setErrorCode(resp.errCode);
        }
    }
}
