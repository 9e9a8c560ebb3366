/*
 * Wraps one app's SimpleAppInfo, which starts as an empty instance rather than null.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class CardItem extends JceStruct {
    private static final long serialVersionUID = 1L;
    public SimpleAppInfo appInfo = new SimpleAppInfo();

    public SimpleAppInfo getAppInfo() { return appInfo; }
}
