/*
 * Names one app by app id and apk id, with an extra tag and recommendId bytes.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class RecommendAppInfo extends JceStruct {
    private static final long serialVersionUID = 1L;
    public long appId;
    public long apkId;
    public String extraTag = "";
    public byte[] recommendId = new byte[0];
}
