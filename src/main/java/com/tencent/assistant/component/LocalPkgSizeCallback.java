/*
 * Forwards package size changes to a size text view. When the view has a dispatcher, each change
 * goes out as an invalidate message carrying NAME and SIZE, unfiltered here. Without a dispatcher,
 * only a change for the view's own package is posted to the main thread to update the view
 * directly.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.localres.callback.LocalApkListenerBase;
import com.tencent.assistant.utils.HandlerUtils;

import java.util.HashMap;

class LocalPkgSizeCallback extends LocalApkListenerBase {

    final LocalPkgSizeTextView view;

    LocalPkgSizeCallback(LocalPkgSizeTextView localpkgsizetextview) {
        this.view = localpkgsizetextview;
    }

    @Override
    public void onSizeChanged(String packageName, long size) {
        // Nothing is sent until the view has a package name, and a null package from the listener
        // is dropped.
        if (view.packageName != null && packageName != null) {
            if (view.dispatcher != null) {
                ViewInvalidateMessage message = new ViewInvalidateMessage(0);
                HashMap params = new HashMap();
                params.put("NAME", packageName);
                params.put("SIZE", Long.valueOf(size));
                message.params = params;
                message.source = view.sourceId;
                view.dispatcher.sendMessage(message);
            } else if (view.packageName.equals(packageName)) {
                HandlerUtils.getMainHandler().post(new LocalPkgSizeUpdater(this, packageName, size));
            }
        }
    }

}
