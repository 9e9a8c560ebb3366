/*
 * Holds a page of group data: app groups, apps, the context bytes for the next page, a hasNext
 * byte and a revision number. Both lists start empty, and only the lists have getters.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class GetGroupAppsResponse extends JceStruct {
    private static final long serialVersionUID = 1L;
    public ArrayList<AppGroup> groups = new ArrayList<AppGroup>();
    public ArrayList<SimpleAppInfo> appList = new ArrayList<SimpleAppInfo>();
    public byte[] contextData = new byte[0];
    public byte hasNext;
    public long revision;

    public ArrayList<AppGroup> getGroups() { return groups; }
    public ArrayList<SimpleAppInfo> getAppList() { return appList; }
}
