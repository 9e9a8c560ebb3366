/*
 * Carries a nickname and an icon url, both empty strings by default.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class GetUserInfoResponse extends JceStruct {
    private static final long serialVersionUID = 1L;
    public String nickName = "";
    public String iconUrl = "";
}
