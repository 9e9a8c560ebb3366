/*
 * Holds one app's ids, names, version, icon and download urls, size, signature and channel. Only
 * the package name and the version code have getters; the other fields are read directly.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class AppSimpleDetail extends JceStruct {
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

    public String getPackageName() { return packageName; }
    public int getVersionCode() { return versionCode; }
}
