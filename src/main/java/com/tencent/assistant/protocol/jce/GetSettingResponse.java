/*
 * Carries a list of SettingCfg entries, empty by default, and a server time value.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class GetSettingResponse extends JceStruct {
    private static final long serialVersionUID = 1L;
    public ArrayList<SettingCfg> cfgList = new ArrayList<SettingCfg>();
    public long serverTime;
}
