/*
 * Asks for a page of apps of one group type, with a page size and context bytes that start empty.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class GetGroupAppsRequest extends JceStruct {
    private static final long serialVersionUID = 1L;
    public int groupType;
    public int pageSize;
    public byte[] contextData = new byte[0];
}
