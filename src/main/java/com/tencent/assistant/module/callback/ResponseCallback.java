package com.tencent.assistant.module.callback;

/**
 * One notification, delivered by the engine to each listener through notify. Implementations
 * override whichever of the four names they use; each default passes on to the next.
 */
public interface ResponseCallback {

    default void notify(Object listener) {
        dispatch(listener);
    }

    default void dispatch(Object listener) {
        deliver(listener);
    }

    default void deliver(Object listener) {
        onResult(listener);
    }

    default void onResult(Object listener) {
    }
}
