/*
 * JCE struct for one color card: id, texts, picture url, an ActionUrl that may be null, and
 * several ints. getImageUrl returns picUrl, and position and subIndex have no getters.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class ColorCardItem extends JceStruct {
    private static final long serialVersionUID = 1L;
    public int id;
    public String title = "";
    public String name = "";
    public String picUrl = "";
    public ActionUrl actionUrl;
    public int type;
    public int position;
    public int subIndex;
    public int scene;

    public ActionUrl getActionUrl() { return actionUrl; }
    public String getImageUrl() { return picUrl; }
    public String getName() { return name; }
    public int getScene() { return scene; }
    public String getTitle() { return title; }
    public int getType() { return type; }
}
