/*
 * Page request for one subject id and tag, with a page size and context bytes; the tag starts as
 * an empty string.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class GetSubjectRequest extends JceStruct {
    private static final long serialVersionUID = 1L;
    public int subjectId;
    public String tag = "";
    public int pageSize;
    public byte[] contextData = new byte[0];
}
