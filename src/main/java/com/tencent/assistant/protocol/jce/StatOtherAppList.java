/*
 * Holds an app count next to a list of StatOtherApp; nothing here keeps the count equal to the
 * list size.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class StatOtherAppList extends JceStruct {
    private static final long serialVersionUID = 1L;
    public int appCount;
    public ArrayList<StatOtherApp> appList = new ArrayList<StatOtherApp>();
    public int reportType;
}
