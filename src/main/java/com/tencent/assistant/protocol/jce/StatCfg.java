/*
 * One stat setting: a type byte, plus a network type, a size and an interval as ints.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class StatCfg extends JceStruct {
    private static final long serialVersionUID = 1L;
    public byte type;
    public int netType;
    public int size;
    public int interval;
}
