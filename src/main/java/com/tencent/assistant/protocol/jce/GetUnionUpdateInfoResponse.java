/*
 * Carries DataUpdateInfo entries, the same type the request sends, and NotifyInfo entries. Both
 * lists start empty, and the getters return the lists themselves, not copies.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class GetUnionUpdateInfoResponse extends JceStruct {
    private static final long serialVersionUID = 1L;
    public ArrayList<DataUpdateInfo> updateInfoList = new ArrayList<DataUpdateInfo>();
    public ArrayList<NotifyInfo> notifyInfoList = new ArrayList<NotifyInfo>();

    public ArrayList<DataUpdateInfo> getUpdateInfoList() { return updateInfoList; }
    public ArrayList<NotifyInfo> getNotifyInfoList() { return notifyInfoList; }
}
