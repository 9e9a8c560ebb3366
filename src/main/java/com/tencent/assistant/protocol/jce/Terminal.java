/*
 * Holds device identifier strings: imei, imsi, mac, the Android id and an SD-card Android id; all
 * of them start empty.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class Terminal extends JceStruct {
    private static final long serialVersionUID = 1L;
    public String imei = "";
    public String imsi = "";
    public String mac = "";
    public String androidId = "";
    public String androidIdSdCard = "";
}
