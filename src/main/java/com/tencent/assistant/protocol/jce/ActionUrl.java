/*
 * JCE struct holding a url and an int type. The constructor stores whatever it is given, including
 * null, over the empty-string default.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class ActionUrl extends JceStruct {
    private static final long serialVersionUID = 1L;
    public String url = "";
    public int type;

    public ActionUrl(String url, int type) {
        this.url = url;
        this.type = type;
    }

    public String getUrl() { return url; }
}
