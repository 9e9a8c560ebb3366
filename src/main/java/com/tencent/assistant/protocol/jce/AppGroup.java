/*
 * JCE struct for a group of apps with its display data and its member apps as SimpleAppInfo
 * entries. It carries several similar pairs of fields, such as id and groupId, name and groupName,
 * logo and iconUrl, and extras and extra. The class keeps each pair independent.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AppGroup extends JceStruct {
    private static final long serialVersionUID = 1L;
    public long id;
    public String name = "";
    public String description = "";
    public int type;
    public int count;
    public String logo = "";
    public Map<String,String> extras = new HashMap<String,String>();
    public long groupId;
    public String groupName = "";
    public String iconUrl = "";
    public int sortIndex;
    public int style;
    public Map<String,String> extra = new HashMap<String,String>();
    public ArrayList<SimpleAppInfo> apps = new ArrayList<SimpleAppInfo>();
}
