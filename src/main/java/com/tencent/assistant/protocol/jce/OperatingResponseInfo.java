/*
 * Describes one operating item: id, title, description, banner url, button text, action url,
 * start, end and receive times, and extra text. Every field is public and also has a getter; all
 * of them have setters except extraData.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class OperatingResponseInfo extends JceStruct {
    private static final long serialVersionUID = 1L;
    public long operatingId;
    public String title = "";
    public String desc = "";
    public String bannerUrl = "";
    public String buttonText = "";
    /**
     * The only field here left null by default, unlike the strings, which start empty, so readers
     * of getActionUrl must allow for null.
     */
    public ActionUrl actionUrl;
    public long startTime;
    public long endTime;
    public long receiveTime;
    /**
     * Has a getter but no setter, so it can only be changed through the public field.
     */
    public String extraData = "";

    public long getOperatingId() { return operatingId; }
    public String getTitle() { return title; }
    public String getDesc() { return desc; }
    public String getBannerUrl() { return bannerUrl; }
    public String getButtonText() { return buttonText; }
    public ActionUrl getActionUrl() { return actionUrl; }
    public long getStartTime() { return startTime; }
    public long getEndTime() { return endTime; }
    public long getReceiveTime() { return receiveTime; }
    public String getExtraData() { return extraData; }
    public void setOperatingId(long operatingId) { this.operatingId = operatingId; }
    public void setTitle(String title) { this.title = title; }
    public void setDesc(String desc) { this.desc = desc; }
    public void setBannerUrl(String bannerUrl) { this.bannerUrl = bannerUrl; }
    public void setButtonText(String buttonText) { this.buttonText = buttonText; }
    public void setActionUrl(ActionUrl actionUrl) { this.actionUrl = actionUrl; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public void setReceiveTime(long receiveTime) { this.receiveTime = receiveTime; }
}
