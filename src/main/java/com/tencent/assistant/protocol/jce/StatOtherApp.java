/*
 * Describes one app by name, type, channel id, last-modified time, package, signature, and version
 * code and name; the strings start empty.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class StatOtherApp extends JceStruct {
    private static final long serialVersionUID = 1L;
    public String appName = "";
    public int appType;
    public String channelId = "";
    public long lastModified;
    public String packageName = "";
    public String signature = "";
    public int versionCode;
    public String versionName = "";
}
