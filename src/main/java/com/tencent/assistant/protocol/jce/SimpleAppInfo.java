package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class SimpleAppInfo extends JceStruct {
    private static final long serialVersionUID = 1L;
    public long appId;
    public long apkId;
    public String packageName = "";
    public String appName = "";
    public int versionCode;
    public String versionName = "";
    public String iconUrl = "";
    public String downloadUrl = "";
    public long fileSize;
    public String signature = "";
    public String channelId = "";
    public String authorId = "";
    public String description = "";
    public long downloadCount;
    public float rating;
    public long flag;
    public int grayVersionCode;
    public long extraFlag;
    public byte[] extraData = new byte[0];
    public ActionUrl actionUrl;
    public int subVersion;
    public int minSdkVersion;

    public String getPackageName() { return packageName; }
}
