/*
 * JCE request for one page of collected apps, given by page context and page size.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class GetCollectionRequest extends JceStruct {
    private static final long serialVersionUID = 1L;
    public byte[] pageContext = new byte[0];
    public int pageSize;
}
