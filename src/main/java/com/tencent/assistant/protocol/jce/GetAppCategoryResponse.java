/*
 * JCE response with a long version, the categories and the color cards. Both lists start empty,
 * and the getters hand back the same list objects.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class GetAppCategoryResponse extends JceStruct {
    private static final long serialVersionUID = 1L;
    public long version;
    public ArrayList<AppCategory> categories = new ArrayList<AppCategory>();
    public ArrayList<ColorCardItem> colorCards = new ArrayList<ColorCardItem>();

    public ArrayList<AppCategory> getCategories() { return categories; }
    public ArrayList<ColorCardItem> getColorCards() { return colorCards; }
}
