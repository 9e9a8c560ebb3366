/*
 * Names one app in detail requests by ids, package and version, plus fields describing the local
 * copy. Strings default to empty and extraData to an empty array, not null.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class AppDetailParam extends JceStruct {
    private static final long serialVersionUID = 1L;
    public long appId;
    public String packageName = "";
    public String versionName = "";
    public int versionCode;
    public long apkId;
    public byte[] extraData = new byte[0];
    public String channelId = "";
    public byte requestType;
    public int localVersionCode;
    public String localSignature = "";
    public int grayVersionCode;
    public long extraFlag;
}
