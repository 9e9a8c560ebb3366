/*
 * JCE struct for one tag: its string id and its display name.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class AppTagInfo extends JceStruct {
    private static final long serialVersionUID = 1L;
    public String tagId = "";
    public String tagName = "";
}
