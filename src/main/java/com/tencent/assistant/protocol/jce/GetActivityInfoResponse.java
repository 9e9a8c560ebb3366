/*
 * JCE response holding the activity list. The getter returns the live list, which starts empty
 * rather than null.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class GetActivityInfoResponse extends JceStruct {
    private static final long serialVersionUID = 1L;
    public ArrayList<ActivityInfo> activityInfoList = new ArrayList<ActivityInfo>();

    public ArrayList<ActivityInfo> getActivityInfoList() { return activityInfoList; }
}
