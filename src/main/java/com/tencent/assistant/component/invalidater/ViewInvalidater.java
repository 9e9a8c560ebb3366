/*
 * sendMessage may be called from any thread because the work is posted to the main handler;
 * handleInvalidateMessage then does the routing and runs on whatever thread calls it.
 */
package com.tencent.assistant.component.invalidater;

import com.tencent.assistant.utils.HandlerUtils;

/**
 * Dispatcher: sendMessage applies a message on the main thread, through the message's own handler
 * or, when it has none, through this dispatcher's default handler.
 */
public class ViewInvalidater extends ViewInvalidateMessageHandler {
    private final ViewInvalidateMessageHandler defaultHandler;

    public ViewInvalidater(ViewInvalidateMessageHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    public void sendMessage(final ViewInvalidateMessage message) {
        HandlerUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                handleInvalidateMessage(message);
            }
        });
    }

    @Override
    public void handleInvalidateMessage(ViewInvalidateMessage message) {
        ViewInvalidateMessageHandler target = message.handler != null ? message.handler : defaultHandler;
        // Skipping this dispatcher as target stops endless recursion when a message or the default
        // points back to it; with no target the message is dropped.
        if (target != null && target != this) {
            target.handleInvalidateMessage(message);
        }
    }
}
