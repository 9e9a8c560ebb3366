/*
 * Abstract listener that is told the new unread count whenever it changes.
 */
package com.tencent.assistant.module.callback;

public abstract class UnreadCountListener implements ActionCallback {
    public abstract void onUnreadCountChanged(int count);
}
