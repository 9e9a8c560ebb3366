/*
 * Describes a recommendation block: CardItem entries, title, description, button text, and start,
 * end and receive times. Every field is public and also has both a getter and a setter.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class RecommendResponseInfo extends JceStruct {
    private static final long serialVersionUID = 1L;
    public ArrayList<CardItem> cardItems = new ArrayList<CardItem>();
    public String title = "";
    public String desc = "";
    public String buttonText = "";
    public long startTime;
    public long endTime;
    public long receiveTime;

    /**
     * Returns the stored list itself, so a caller that adds items changes this response.
     */
    public ArrayList<CardItem> getCardItems() { return cardItems; }
    public String getTitle() { return title; }
    public String getDesc() { return desc; }
    public String getButtonText() { return buttonText; }
    public long getStartTime() { return startTime; }
    public long getEndTime() { return endTime; }
    public long getReceiveTime() { return receiveTime; }
    /**
     * Stores the reference as given: passing null leaves cardItems null, and the old list is
     * neither copied nor cleared.
     */
    public void setCardItems(ArrayList<CardItem> cardItems) { this.cardItems = cardItems; }
    public void setTitle(String title) { this.title = title; }
    public void setDesc(String desc) { this.desc = desc; }
    public void setButtonText(String buttonText) { this.buttonText = buttonText; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public void setReceiveTime(long receiveTime) { this.receiveTime = receiveTime; }
}
