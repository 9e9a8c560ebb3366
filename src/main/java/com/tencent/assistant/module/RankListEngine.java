/*
 * Builds paged rank-list requests from the category, rank type and report id saved by requestRank,
 * and hands each page to RankListCallback listeners. PagedAppEngine does the paging.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.RankListCallback;
import com.tencent.assistant.protocol.jce.GetRankListRequest;

import java.util.List;

/**
 * A ranked app list, page by page, to RankListCallback listeners.
 */
public class RankListEngine extends PagedAppEngine {
    private long categoryId;
    private int rankType;
    private int reportId;

    /**
     * categoryId 0 ranks all apps, -1 software, -2 games. Loads the first page.
     */
    public int requestRank(long categoryId, int rankType, int reportId) {
        this.categoryId = categoryId;
        this.rankType = rankType;
        this.reportId = reportId;
        // The fields are stored before this call because buildRequest reads them, and loadMore
        // reuses them for later pages.
        return loadData();
    }

    @Override
    JceStruct buildRequest(byte[] context) {
        GetRankListRequest req = new GetRankListRequest();
        req.categoryId = categoryId;
        req.rankType = rankType;
        req.reportId = reportId;
        req.pageSize = PAGE_SIZE;
        req.pageContext = context;
        return req;
    }

    @Override
    void deliverPage(Object listener, int seq, int errorCode, boolean isFirstPage, List page) {
        ((RankListCallback) listener).onRankListLoaded(seq, errorCode, isFirstPage, page);
    }
}
