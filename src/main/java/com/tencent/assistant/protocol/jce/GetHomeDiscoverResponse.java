/*
 * A page of the discover feed: apps plus WcdSmartCard entries, with the context bytes for the next
 * page, a hasNext byte and a revision. Both lists start empty.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class GetHomeDiscoverResponse extends JceStruct {
    private static final long serialVersionUID = 1L;
    public ArrayList<SimpleAppInfo> appList = new ArrayList<SimpleAppInfo>();
    public ArrayList<WcdSmartCard> smartCardList = new ArrayList<WcdSmartCard>();
    public byte[] pageContext = new byte[0];
    public byte hasNext;
    public long revision;
}
