/*
 * One app's update entry, keyed by package, versionCode and subVersion, the same three fields an
 * UpdateIgnoreKey takes.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class AppUpdateInfo extends JceStruct {
    private static final long serialVersionUID = 1L;
    public String packageName = "";
    public int versionCode;
    public int subVersion;
    public SimpleAppInfo appInfo = new SimpleAppInfo();
}
