/*
 * One parameter: a type byte, a timestamp, two Long lists of ids and times, and extra bytes; the
 * lists and the bytes start empty.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class OpRegularParam extends JceStruct {
    private static final long serialVersionUID = 1L;
    public byte type;
    public long timestamp;
    public ArrayList<Long> idList = new ArrayList<Long>();
    public ArrayList<Long> timeList = new ArrayList<Long>();
    public byte[] extraData = new byte[0];
}
