/*
 * Holds one config string named configJson, which is empty by default.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class WebviewCfg extends JceStruct {
    private static final long serialVersionUID = 1L;
    public String configJson = "";
}
