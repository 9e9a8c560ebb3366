/*
 * Callback that UnionUpdateEngine invokes once per response that reports updated data versions.
 */
package com.tencent.assistant.module;

public interface UpdateListener
{

    public abstract void onUpdate();
}
