/*
 * A titled card of CardItem entries with an id, a position, a subtitle, an action url and color
 * text. There are getters only for id, position, titles and items; actionUrl and color are read
 * from the public fields, and actionUrl starts null.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class SubjectCard extends JceStruct {
    private static final long serialVersionUID = 1L;
    public long id;
    public int position;
    public String title = "";
    public String subTitle = "";
    public ArrayList<CardItem> cardItems = new ArrayList<CardItem>();
    public ActionUrl actionUrl;
    public String color = "";

    public long getId() { return id; }
    public int getPosition() { return position; }
    public String getTitle() { return title; }
    public String getSubTitle() { return subTitle; }
    public ArrayList<CardItem> getCardItems() { return cardItems; }
}
