/*
 * Page request for the home discover feed; unlike the other page requests here, its page size is a
 * short.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class GetHomeDiscoverRequest extends JceStruct {
    private static final long serialVersionUID = 1L;
    public short pageSize;
    public byte[] pageContext = new byte[0];
}
