/*
 * Builds the paged request for one category or tag from the id and type it holds. PagedAppEngine
 * sends it and keeps the list and paging state; each page reaches listeners through deliverPage.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.AppListEngineCallback;
import com.tencent.assistant.protocol.jce.GetCategoryAppsRequest;

import java.util.List;

/**
 * The apps of one category (type 2, its subtree included) or one tag (type 4), page by page, to
 * AppListEngineCallback listeners.
 */
public class CategoryAppEngine extends PagedAppEngine {
    private long id;
    private int type;

    public CategoryAppEngine(long id, int type) {
        this.id = id;
        this.type = type;
    }

    /**
     * Switches to another category or tag; the next loadData loads its first page.
     */
    public void loadTag(long id, int type) {
        // Neither clears the list nor cancels the request in flight; the next loadData cancels it,
        // and its first page replaces the list.
        this.id = id;
        this.type = type;
    }

    @Override
    JceStruct buildRequest(byte[] context) {
        GetCategoryAppsRequest req = new GetCategoryAppsRequest();
        req.id = id;
        req.type = type;
        req.pageSize = PAGE_SIZE;
        // The bytes the server returned with the previous page, or empty for the first page.
        req.pageContext = context;
        return req;
    }

    @Override
    void deliverPage(Object listener, int seq, int errorCode, boolean isFirstPage, List page) {
        ((AppListEngineCallback) listener).onDataLoaded(seq, errorCode, isFirstPage, page);
    }
}
