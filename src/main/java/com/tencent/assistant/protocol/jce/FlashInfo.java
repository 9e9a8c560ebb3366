/*
 * Holds an id, begin and end times, a duration and a type. Unlike the other structs, its action
 * url is a plain String rather than an ActionUrl.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class FlashInfo extends JceStruct {
    private static final long serialVersionUID = 1L;
    public long id;
    public long beginTime;
    public long endTime;
    public int duration;
    public String actionUrl = "";
    public int type;
}
