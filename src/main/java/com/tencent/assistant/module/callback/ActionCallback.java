package com.tencent.assistant.module.callback;

/**
 * Marker for the listeners an engine notifies.
 */
public interface ActionCallback {
}
