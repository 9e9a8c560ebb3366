/*
 * Declares the single no-argument callback, onNotify, that registered listeners implement.
 */
package com.tencent.assistant.manager;

/**
 * A listener kept by WeakListenerRegistry.
 */
public interface RegistryListener {
    void onNotify();
}
