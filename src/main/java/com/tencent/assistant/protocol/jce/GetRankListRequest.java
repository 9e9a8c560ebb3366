/*
 * Page request for a rank list, keyed by category id, rank type and report id, with a page size
 * and context bytes.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class GetRankListRequest extends JceStruct {
    private static final long serialVersionUID = 1L;
    public long categoryId;
    public int rankType;
    public int reportId;
    public int pageSize;
    public byte[] pageContext = new byte[0];
}
