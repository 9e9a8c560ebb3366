/*
 * Carries a list of package names, empty by default, and a receive time.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class RecommendRequestInfo extends JceStruct {
    private static final long serialVersionUID = 1L;
    public ArrayList<String> packageList = new ArrayList<String>();
    public long receiveTime;
}
