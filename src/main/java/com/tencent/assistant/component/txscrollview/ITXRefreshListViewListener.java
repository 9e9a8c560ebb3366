/*
 * Asked by a scroll view to load more for the given state.
 */
package com.tencent.assistant.component.txscrollview;

public interface ITXRefreshListViewListener {
    void onRefresh(TXScrollViewBase.ScrollState state);
}
