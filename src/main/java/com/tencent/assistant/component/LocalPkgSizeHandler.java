/*
 * Receives invalidate messages for a size text view. It updates the view when the NAME param
 * equals the view's package name.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;

import java.util.HashMap;

class LocalPkgSizeHandler extends ViewInvalidateMessageHandler {

    final LocalPkgSizeTextView view;

    LocalPkgSizeHandler(LocalPkgSizeTextView localpkgsizetextview) {
        this.view = localpkgsizetextview;
    }

    @Override
    public void handleInvalidateMessage(ViewInvalidateMessage message) {
        HashMap hashmap = null;
        // A null message, a view with no package, null params or a NAME for another package all
        // leave the view unchanged.
        if (message != null && view.packageName != null) {
            if (message.params != null) {
                hashmap = (HashMap) message.params;
            }
            if (hashmap != null) {
                String packageName = (String) hashmap.get("NAME");
                if (packageName != null && packageName.equals(view.packageName)) {
                    // When NAME matches, SIZE must be present as a Long; the size callback builds
                    // it with Long.valueOf.
                    long size = ((Long) hashmap.get("SIZE")).longValue();
                    view.updateSize(packageName, size);
                }

            }
        }
    }

}
