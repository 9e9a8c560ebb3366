/*
 * One push message: id, title, content, action and button urls, icon url, extra bytes, push type,
 * a string map of extras, and start and end times. It can be built with defaults or filled with
 * every field in one call.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public class PushInfo extends JceStruct {
    private static final long serialVersionUID = 1L;
    public long id;
    public String title = "";
    public String content = "";
    public ActionUrl actionUrl;
    public String iconUrl = "";
    public byte[] extraData = new byte[0];
    public byte pushType;
    public Map<String,String> extras = new HashMap<String,String>();
    public ActionUrl buttonActionUrl;
    public long startTime;
    public long endTime;

    /**
     * Leaves the defaults in place: empty strings, bytes and map, null action urls and zero
     * numbers.
     */
    public PushInfo() {
    }

    /**
     * Stores every argument exactly as given, so a null string, array or map passed here replaces
     * the non-null default.
     */
    public PushInfo(long id, String title, String content, ActionUrl actionUrl, String iconUrl, byte[] extraData, byte pushType, Map<String,String> extras, ActionUrl buttonActionUrl, long startTime, long endTime) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.actionUrl = actionUrl;
        this.iconUrl = iconUrl;
        this.extraData = extraData;
        this.pushType = pushType;
        this.extras = extras;
        this.buttonActionUrl = buttonActionUrl;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getId() { return id; }
    public ActionUrl getActionUrl() { return actionUrl; }
}
