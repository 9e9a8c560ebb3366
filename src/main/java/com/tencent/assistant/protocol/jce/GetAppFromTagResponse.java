/*
 * JCE response with the tagged apps and a byte hasNext flag for further results.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class GetAppFromTagResponse extends JceStruct {
    private static final long serialVersionUID = 1L;
    public ArrayList<SimpleAppInfo> appList = new ArrayList<SimpleAppInfo>();
    public byte hasNext;
}
