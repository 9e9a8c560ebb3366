/*
 * Pairs a type number with url text, which is an empty string by default; both have getters.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class QBSearchActionUrl extends JceStruct {
    private static final long serialVersionUID = 1L;
    public int type;
    public String url = "";

    public int getType() { return type; }
    public String getUrl() { return url; }
}
