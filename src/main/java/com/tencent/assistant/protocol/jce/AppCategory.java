/*
 * JCE struct for one category: its own id and its parent's id, a name, an icon ActionUrl that
 * defaults to null, and its sub-categories as TagGroup entries returned as the live list.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class AppCategory extends JceStruct {
    private static final long serialVersionUID = 1L;
    public long id;
    public long parentId;
    public String name = "";
    public ActionUrl icon;
    public ArrayList<TagGroup> subCategories = new ArrayList<TagGroup>();

    public long getId() { return id; }
    public String getName() { return name; }
    public ActionUrl getIcon() { return icon; }
    public ArrayList<TagGroup> getSubCategories() { return subCategories; }
}
