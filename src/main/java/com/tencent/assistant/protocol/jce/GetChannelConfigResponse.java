/*
 * JCE response holding the channel settings as a string-to-string map, which is empty rather than
 * null by default.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public class GetChannelConfigResponse extends JceStruct {
    private static final long serialVersionUID = 1L;
    public Map<String,String> cfg = new HashMap<String,String>();
}
