/*
 * Receives the content string of each server notification whose type UnionUpdateEngine has mapped
 * to this listener.
 */
package com.tencent.assistant.module;

public interface NotifyListener
{

    public abstract void onNotify(String content);
}
