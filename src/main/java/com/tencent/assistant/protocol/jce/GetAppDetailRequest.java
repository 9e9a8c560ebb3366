/*
 * Asks for the details of several apps at once, one AppDetailParam each, plus an int scene. The
 * constructor keeps the caller's list object, so later changes to that list show in the request.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class GetAppDetailRequest extends JceStruct {
    private static final long serialVersionUID = 1L;
    public ArrayList<AppDetailParam> params = new ArrayList<AppDetailParam>();
    public int scene;

    public GetAppDetailRequest(ArrayList<AppDetailParam> params, int scene) {
        this.params = params;
        this.scene = scene;
    }

    public ArrayList<AppDetailParam> getParams() { return params; }
}
