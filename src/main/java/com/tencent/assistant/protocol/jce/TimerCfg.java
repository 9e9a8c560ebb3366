/*
 * One timer setting: a type byte, an int interval and a retry byte.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class TimerCfg extends JceStruct {
    private static final long serialVersionUID = 1L;
    public byte type;
    public int interval;
    public byte retry;
}
