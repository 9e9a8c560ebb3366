/*
 * A page for one subject: its AppGroup, which stays null until set, the apps, the next context
 * bytes, a hasNext byte and an update time.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class GetSubjectResponse extends JceStruct {
    private static final long serialVersionUID = 1L;
    public AppGroup appGroup;
    public ArrayList<SimpleAppInfo> appList = new ArrayList<SimpleAppInfo>();
    public byte[] contextData = new byte[0];
    public byte hasNext;
    public long updateTime;
}
