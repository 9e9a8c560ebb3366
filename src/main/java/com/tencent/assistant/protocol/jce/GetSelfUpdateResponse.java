/*
 * Describes one build by version code and name, url, md5, size, description and a force flag; the
 * strings start empty.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class GetSelfUpdateResponse extends JceStruct {
    private static final long serialVersionUID = 1L;
    public int versionCode;
    public String versionName = "";
    public String url = "";
    public String md5 = "";
    public long size;
    public String desc = "";
    public boolean force;
}
