/*
 * JCE response listing AppUpdateInfo entries, in a list that starts empty.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class GetAppUpdateResponse extends JceStruct {
    private static final long serialVersionUID = 1L;
    public ArrayList<AppUpdateInfo> updateList = new ArrayList<AppUpdateInfo>();
}
