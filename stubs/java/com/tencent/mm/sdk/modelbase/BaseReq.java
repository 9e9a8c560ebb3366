// Stand-in for the chat app's SDK: a request the chat app sends to this app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
