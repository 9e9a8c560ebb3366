/*
 * Wraps a list of OpRegularInfo entries; getInfoList hands out that same list, which is empty when
 * nothing was set.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class GetOpRegularInfoResponse extends JceStruct {
    private static final long serialVersionUID = 1L;
    public ArrayList<OpRegularInfo> infoList = new ArrayList<OpRegularInfo>();

    public ArrayList<OpRegularInfo> getInfoList() { return infoList; }
}
