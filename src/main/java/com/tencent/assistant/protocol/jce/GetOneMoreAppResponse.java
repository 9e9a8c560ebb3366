/*
 * Carries a ret code and a list of apps that starts empty; only ret has a getter.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class GetOneMoreAppResponse extends JceStruct {
    private static final long serialVersionUID = 1L;
    public int ret;
    public ArrayList<SimpleAppInfo> appList = new ArrayList<SimpleAppInfo>();

    public int getRet() { return ret; }
}
