/*
 * Callback type that UIEventManager.dispatch invokes with each Message whose what it was
 * registered for.
 */
package com.tencent.assistant.event.listener;

import android.os.Message;

/**
 * Receives the app's UI event messages (by Message.what) on the main thread.
 */
public interface UIEventListener {
    void handleUIEvent(Message msg);
}
