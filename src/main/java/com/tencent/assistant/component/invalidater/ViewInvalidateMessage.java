/*
 * Mutable carrier of one view update: a what code, two int args, a params object, a source and an
 * optional handler.
 */
package com.tencent.assistant.component.invalidater;

/**
 * A view update sent through a ViewInvalidater; handler, when set, is the one that applies it.
 */
public class ViewInvalidateMessage {
    public int what;
    public int arg1;
    public int arg2;
    public Object params;
    public Object source;
    public ViewInvalidateMessageHandler handler;

    /**
     * Leaves params, source and handler null, so the dispatcher's default handler applies it.
     */
    public ViewInvalidateMessage(int what) {
        this.what = what;
    }

    public ViewInvalidateMessage(int what, Object params, ViewInvalidateMessageHandler handler) {
        this.what = what;
        this.params = params;
        this.handler = handler;
    }
}
