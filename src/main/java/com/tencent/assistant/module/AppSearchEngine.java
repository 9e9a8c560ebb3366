/*
 * Keyword search built on PagedAppEngine: search stores the keyword and scene, and the paging base
 * calls buildRequest for each page and notifyPage with each answer. buildRequest advances
 * lastKeyword, and notifyPage takes a snapshot of the keyword and hasNext before notifying
 * AppSearchCallback listeners.
 */
package com.tencent.assistant.module;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.AppSearchCallback;
import com.tencent.assistant.module.callback.ResponseCallback;
import com.tencent.assistant.protocol.jce.GetAppListResponse;
import com.tencent.assistant.protocol.jce.SearchAppRequest;
import com.tencent.assistant.protocol.jce.SearchAppResponse;

import java.util.List;

/**
 * Searches apps by keyword, page by page, to AppSearchCallback listeners. Each request also
 * carries lastKeyword, the keyword searched before (callers may set it).
 */
public class AppSearchEngine extends PagedAppEngine {
    public String lastKeyword;
    private String keyword;
    private int scene;

    /**
     * Returns -1 for a blank keyword; otherwise loads the first page.
     */
    public int search(String keyword, int scene) {
        // null, "" or "   " return -1 and leave the previous keyword and scene in place; a stored
        // keyword is not trimmed.
        if (keyword == null || TextUtils.isEmpty(keyword.trim())) {
            return -1;
        }
        this.keyword = keyword;
        this.scene = scene;
        return loadData();
    }

    /**
     * Text that no longer matches the keyword being searched drops the answer in flight.
     */
    public void onKeywordChanged(String keyword) {
        // TextUtils.equals treats two nulls as equal, so null does not cancel while no search has
        // been made.
        if (!TextUtils.equals(keyword, this.keyword)) {
            cancelPage();
        }
    }

    @Override
    JceStruct buildRequest(byte[] context) {
        SearchAppRequest req = new SearchAppRequest();
        req.keyword = keyword;
        req.lastKeyword = lastKeyword == null ? "" : lastKeyword;
        req.scene = scene;
        req.pageSize = PAGE_SIZE;
        req.pageContext = context;
        // After the request is built, lastKeyword becomes this keyword: searching "a" then "b"
        // sends lastKeyword "" then "a", and the next page of "b" sends "b".
        lastKeyword = keyword;
        return req;
    }

    @Override
    void notifyPage(final int seq, final int errorCode, final boolean isFirstPage, final List page, GetAppListResponse rsp) {
        // Captured now, so a later search cannot change what listeners receive; webActions is null
        // when no response arrived.
        final String word = keyword;
        final List webActions = rsp == null ? null : ((SearchAppResponse) rsp).webActions;
        final boolean more = hasNext();
        notifyListeners(new ResponseCallback() {
            @Override
            public void notify(Object listener) {
                ((AppSearchCallback) listener).onSearchFinished(seq, errorCode, word, isFirstPage, page, webActions, more);
            }
        });
    }
}
