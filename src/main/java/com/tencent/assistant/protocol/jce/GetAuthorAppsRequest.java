/*
 * JCE request for one page of an author's apps: the author id, the page context and the page size.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class GetAuthorAppsRequest extends JceStruct {
    private static final long serialVersionUID = 1L;
    public String authorId = "";
    public byte[] pageContext = new byte[0];
    public int pageSize;
}
