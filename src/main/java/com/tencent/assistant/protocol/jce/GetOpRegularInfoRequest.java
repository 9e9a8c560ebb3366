/*
 * Wraps a list of OpRegularParam entries in one request; the list starts empty, and callers add to
 * the public field directly.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class GetOpRegularInfoRequest extends JceStruct {
    private static final long serialVersionUID = 1L;
    public ArrayList<OpRegularParam> paramList = new ArrayList<OpRegularParam>();
}
