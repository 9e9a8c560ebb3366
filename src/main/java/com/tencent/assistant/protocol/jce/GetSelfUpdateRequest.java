/*
 * Carries a version code, a channel id, md5 text and a force flag; the strings default to empty.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class GetSelfUpdateRequest extends JceStruct {
    private static final long serialVersionUID = 1L;
    public int versionCode;
    public String channelId = "";
    public String md5 = "";
    public boolean force;
}
