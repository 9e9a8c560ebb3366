/*
 * JCE struct for one hot search word, with an int type and an ActionUrl that is null until set.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class AppHotWord extends JceStruct {
    private static final long serialVersionUID = 1L;
    public String word = "";
    public int type;
    public ActionUrl actionUrl;

    public String getWord() { return word; }
    public int getType() { return type; }
    public ActionUrl getActionUrl() { return actionUrl; }
}
