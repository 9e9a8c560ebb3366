/*
 * JCE request for an app's tags, naming the app by id and package. The constructor stores both
 * exactly as given.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class GetAppTagInfoListRequest extends JceStruct {
    private static final long serialVersionUID = 1L;
    public long appId;
    public String packageName = "";

    public GetAppTagInfoListRequest(long appId, String packageName) {
        this.appId = appId;
        this.packageName = packageName;
    }
}
