/*
 * JCE response for a page of collected apps, with pageContext and a byte hasNext. Only the app
 * list has a getter.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class GetCollectionResponse extends JceStruct {
    private static final long serialVersionUID = 1L;
    public ArrayList<SimpleAppInfo> apps = new ArrayList<SimpleAppInfo>();
    public byte[] pageContext = new byte[0];
    public byte hasNext;

    public ArrayList<SimpleAppInfo> getApps() { return apps; }
}
