/*
 * Turns unread-count changes into the menu adapter's new-item flag: any count above zero sets it,
 * and zero or a negative count clears it. For example, 3 sets it and 0 clears it.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.module.callback.UnreadCountListener;

class AssistantTabUnreadListener extends UnreadCountListener {
    final AssistantTabActivity activity;

    AssistantTabUnreadListener(AssistantTabActivity assistanttabactivity) {
        this.activity = assistanttabactivity;
    }

    @Override
    public void onUnreadCountChanged(int count) {
        boolean hasUnread = true;
        if (count <= 0) {
            hasUnread = false;
        }
        this.activity.menuAdapter.setHasNew(hasUnread);
    }
}
