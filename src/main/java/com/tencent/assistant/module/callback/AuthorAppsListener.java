/*
 * Listener for a page of an author's apps, with a hasNext flag and the page context bytes.
 */
package com.tencent.assistant.module.callback;

import java.util.List;

public interface AuthorAppsListener extends ActionCallback {
    void onAuthorAppsLoaded(int seq, int errorCode, boolean isFirstPage, List apps, boolean hasNext, byte[] pageContext);
}
