/*
 * Describes one app as used in the list responses: ids, package, name, version, icon and download
 * urls, size, signature, channel, author, description, download count, rating, flags, extra bytes,
 * an action url and patch data.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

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
    /**
     * The only object field left null by default; the strings, arrays and lists all start empty.
     */
    public ActionUrl actionUrl;
    public int subVersion;
    public int minSdkVersion;
    /** A patch from the installed build to this one, when the store offers one (update answers). */
    public ArrayList<String> patchUrls = new ArrayList<String>();
    public long patchSize;

    public String getPackageName() { return packageName; }
}
