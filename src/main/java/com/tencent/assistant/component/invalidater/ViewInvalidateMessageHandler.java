/*
 * Base for anything that applies a ViewInvalidateMessage.
 */
package com.tencent.assistant.component.invalidater;

public abstract class ViewInvalidateMessageHandler {
    public abstract void handleInvalidateMessage(ViewInvalidateMessage message);
}
