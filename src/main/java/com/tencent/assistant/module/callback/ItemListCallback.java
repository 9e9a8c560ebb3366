/*
 * Listener that receives a loaded list of items along with its error code.
 */
package com.tencent.assistant.module.callback;

import java.util.ArrayList;

public interface ItemListCallback extends ActionCallback {
    void onItemsLoaded(int seq, int errorCode, ArrayList items);
}
