/*
 * A tag group id with its name; the name has a setter but no getter.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class TagGroup extends JceStruct {
    private static final long serialVersionUID = 1L;
    public long tagGroupId;
    public String tagGroupName = "";

    /**
     * Named getTagId but returns tagGroupId.
     */
    public long getTagId() { return tagGroupId; }
    public void setTagGroupId(long tagGroupId) { this.tagGroupId = tagGroupId; }
    public void setTagGroupName(String tagGroupName) { this.tagGroupName = tagGroupName; }
}
