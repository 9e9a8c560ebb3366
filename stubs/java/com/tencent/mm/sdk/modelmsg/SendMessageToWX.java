// Stand-in for the chat app's SDK: sharing a message to the chat app.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendMessageToWX {

    public static class Resp extends BaseResp {
    }
}
