/*
 * JCE request for the apps sharing a tag, given by id and name, relative to one app given by id
 * and package, with int start and end values. The constructor assigns every field, so passing null
 * replaces the empty-string defaults.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class GetAppFromTagRequest extends JceStruct {
    private static final long serialVersionUID = 1L;
    public String tagId = "";
    public String tagName = "";
    public long appId;
    public String packageName = "";
    public int start;
    public int end;

    public GetAppFromTagRequest(String tagId, String tagName, long appId, String packageName, int start, int end) {
        this.tagId = tagId;
        this.tagName = tagName;
        this.appId = appId;
        this.packageName = packageName;
        this.start = start;
        this.end = end;
    }
}
