/*
 * One setting: a type byte, a data byte array and extra text, all of them non-null by default.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class SettingCfg extends JceStruct {
    private static final long serialVersionUID = 1L;
    public byte type;
    public byte[] data = new byte[0];
    public String extra = "";
}
