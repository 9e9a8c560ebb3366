/*
 * Builds game channel page requests, keeps the banner ads of each first page, and hands pages to
 * AppListCallback listeners. PagedAppEngine handles the sending and paging.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.component.callback.AppListCallback;
import com.tencent.assistant.protocol.jce.GetAppListResponse;
import com.tencent.assistant.protocol.jce.GetGameChannelRequest;
import com.tencent.assistant.protocol.jce.GetGameChannelResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The game channel's app list, page by page, to AppListCallback listeners, and its banner ads.
 */
public class GameChannelEngine extends PagedAppEngine {
    /**
     * Starts empty and is replaced by the adList of each first page; later pages and failures
     * leave it as it is.
     */
    private List adList = new ArrayList();

    /** The banner ads of the last first page (GameAdInfo). */
    public List getAdList() {
        return adList;
    }

    @Override
    JceStruct buildRequest(byte[] context) {
        GetGameChannelRequest req = new GetGameChannelRequest();
        req.pageSize = PAGE_SIZE;
        req.pageContext = context;
        return req;
    }

    @Override
    void notifyPage(int seq, int errorCode, boolean isFirstPage, List page, GetAppListResponse rsp) {
        // On failure rsp is null, so the instanceof test is false and the ads stay; a first-page
        // answer of another type keeps them too.
        if (isFirstPage && rsp instanceof GetGameChannelResponse) {
            adList = ((GetGameChannelResponse) rsp).adList;
        }
        // The ads are set before notifyPage posts, so listeners already see them when their
        // callback runs.
        super.notifyPage(seq, errorCode, isFirstPage, page, rsp);
    }

    @Override
    void deliverPage(Object listener, int seq, int errorCode, boolean isFirstPage, List page) {
        ((AppListCallback) listener).onAppListLoaded(seq, errorCode, isFirstPage, page);
    }
}
