/*
 * JCE response with a single int field, hotSpots, and its getter.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class CheckHotSpotResponse extends JceStruct {
    private static final long serialVersionUID = 1L;
    public int hotSpots;

    public int getHotSpots() { return hotSpots; }
}
