/*
 * One card entry: a type byte, an int position and data bytes, which are empty by default.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class WcdSmartCard extends JceStruct {
    private static final long serialVersionUID = 1L;
    public byte type;
    public int position;
    public byte[] data = new byte[0];
}
