/*
 * Listener for a home page load: its cards, items and top items, plus the paging state.
 */
package com.tencent.assistant.module.callback;

import java.util.ArrayList;
import java.util.List;

public interface HomePageListener extends ActionCallback {
    void onHomePage(int seq, int errorCode, boolean hasNext, byte[] pageContext, boolean isFirstPage, ArrayList cards, ArrayList items, List topItems);
}
