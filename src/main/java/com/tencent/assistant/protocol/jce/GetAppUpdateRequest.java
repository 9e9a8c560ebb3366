/*
 * JCE request carrying a list of AppUpdateInfo entries for an update check.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class GetAppUpdateRequest extends JceStruct {
    private static final long serialVersionUID = 1L;
    public ArrayList<AppUpdateInfo> appList = new ArrayList<AppUpdateInfo>();
}
