/*
 * Carries a list of operating ids, empty by default, and a receive time.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class OperatingRequestInfo extends JceStruct {
    private static final long serialVersionUID = 1L;
    public ArrayList<Long> operatingIdList = new ArrayList<Long>();
    public long receiveTime;
}
