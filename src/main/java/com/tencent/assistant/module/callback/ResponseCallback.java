/*
 * The listener is typed as Object, so one notification shape fits every listener interface.
 */
package com.tencent.assistant.module.callback;

/**
 * One notification, delivered by the engine to each listener through notify.
 */
public interface ResponseCallback {

    void notify(Object listener);
}
