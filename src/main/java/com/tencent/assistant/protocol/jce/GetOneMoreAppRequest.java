/*
 * A request built in one step from a type and an app id; since only this constructor is declared,
 * Java gives it no no-argument constructor.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class GetOneMoreAppRequest extends JceStruct {
    private static final long serialVersionUID = 1L;
    public int type;
    public long appId;

    public GetOneMoreAppRequest(int type, long appId) {
        this.type = type;
        this.appId = appId;
    }
}
