/*
 * A homepage page: apps, ColorCardItem cards and SubjectCard top entries, plus next-page context
 * bytes, a hasNext byte and a revision. The getters hand out the stored lists themselves.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class GetHomepageResponse extends JceStruct {
    private static final long serialVersionUID = 1L;
    public ArrayList<SimpleAppInfo> appList = new ArrayList<SimpleAppInfo>();
    public ArrayList<ColorCardItem> cardList = new ArrayList<ColorCardItem>();
    public ArrayList<SubjectCard> topAppList = new ArrayList<SubjectCard>();
    public byte[] pageContext = new byte[0];
    public byte hasNext;
    public long revision;

    /**
     * Named getItemList but returns appList itself, so changes a caller makes to the list show up
     * in this response.
     */
    public ArrayList<SimpleAppInfo> getItemList() { return appList; }
    public ArrayList<ColorCardItem> getCardList() { return cardList; }
    public ArrayList<SubjectCard> getTopAppList() { return topAppList; }
    public long getRevision() { return revision; }
}
