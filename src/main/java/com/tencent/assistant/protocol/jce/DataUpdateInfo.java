/*
 * JCE struct pairing a byte type with a long version.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class DataUpdateInfo extends JceStruct {
    private static final long serialVersionUID = 1L;
    public byte type;
    public long version;
}
