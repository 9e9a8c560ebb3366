// Stand-in for the chat app's SDK: builds the link to the chat app. Callback intents carry the
// command type (2 = a shared message) and the answer's error code as extras.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {

    public static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";
    public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    public static final int COMMAND_SEND_MESSAGE = 2;

    /**
     * Here context, appId and checkSignature are ignored; with checkSignature true the real SDK
     * checks the chat app's signature before it trusts that app's intents, which this stub never
     * does.
     */
    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registered;

            @Override
            public boolean registerApp(String id) {
                registered = TextUtils.isEmpty(id) ? null : id;
                return registered != null;
            }

            @Override
            public void unregisterApp() {
                registered = null;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (registered == null || intent == null
                        || intent.getIntExtra(EXTRA_COMMAND_TYPE, 0) != COMMAND_SEND_MESSAGE) {
                    return false;
                }
                BaseResp resp = new SendMessageToWX.Resp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
