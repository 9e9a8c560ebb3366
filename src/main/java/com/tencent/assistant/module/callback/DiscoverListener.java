/*
 * Listener for a discover page, carrying its apps and smart cards.
 */
package com.tencent.assistant.module.callback;

import java.util.List;

public interface DiscoverListener extends ActionCallback {
    void onDiscover(int seq, int errorCode, boolean isFirstPage, List apps, List smartCards);
}
