/*
 * Struct for one activity entry: an id, a picture url and an ActionUrl that stays null until set.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class ActivityInfo extends JceStruct {
    private static final long serialVersionUID = 1L;
    public long activityId;
    public ActionUrl actionUrl;
    public String picUrl = "";

    public long getActivityId() { return activityId; }
    public ActionUrl getActionUrl() { return actionUrl; }
    public String getPicUrl() { return picUrl; }
}
