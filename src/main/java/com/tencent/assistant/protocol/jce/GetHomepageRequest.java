/*
 * Page request for the homepage: an int page size and context bytes, empty by default.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class GetHomepageRequest extends JceStruct {
    private static final long serialVersionUID = 1L;
    public int pageSize;
    public byte[] pageContext = new byte[0];
}
