/*
 * Namespace for the scroll enums; TXGetMoreListView implements it without gaining any methods.
 */
package com.tencent.assistant.component.txscrollview;

/**
 * Pull/load-more scroll views: the modes they support and the states they report.
 */
public interface TXScrollViewBase {
    enum ScrollMode {
        PULL_FROM_END
    }

    enum ScrollState {
        /** The list was scrolled to its end: load the next page. */
        FROM_END
    }
}
