/*
 * Pairs one app's SimpleAppInfo with its screenshot strings, and both start as non-null objects.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class AppDetailWithComment extends JceStruct {
    private static final long serialVersionUID = 1L;
    public SimpleAppInfo appInfo = new SimpleAppInfo();
    public ArrayList<String> screenshots = new ArrayList<String>();
}
