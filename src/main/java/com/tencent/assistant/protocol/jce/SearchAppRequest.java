/*
 * Page request for an app search: keyword, previous keyword, scene number, page size and context
 * bytes; the strings start empty.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class SearchAppRequest extends JceStruct {
    private static final long serialVersionUID = 1L;
    public String keyword = "";
    public String lastKeyword = "";
    public int scene;
    public int pageSize;
    public byte[] pageContext = new byte[0];
}
