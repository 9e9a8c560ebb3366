/*
 * Shared paging for app-list engines. loadData and loadMore get a request from the subclass's
 * buildRequest and send it, keeping its id in pageSeq and whether it is a first page in
 * pageIsFirst. The success hook converts the apps, updates the live list, the next context and the
 * more flag, then notifyPage and deliverPage carry the page to listeners.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.ResponseCallback;
import com.tencent.assistant.protocol.jce.GetAppListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through an app list that the server answers with GetAppListResponse. One page request is
 * in flight at a time; a new one cancels the old. A first page replaces the live list when it
 * arrives, later pages append.
 */
public abstract class PagedAppEngine extends BaseEngine {
    /**
     * Number of apps each subclass's request asks for per page.
     */
    static final int PAGE_SIZE = 20;
    private final ArrayList<SimpleAppModel> appList = new ArrayList<SimpleAppModel>();
    /**
     * Empty means the first page; after every successful page it is replaced by the server's
     * pageContext.
     */
    private byte[] nextContext = new byte[0];
    private boolean more;
    /**
     * Id of the page request in flight, or -1 when there is none; cancel(-1) removes nothing
     * because ids start at 1.
     */
    private int pageSeq = -1;
    /**
     * Set for the latest request only. A cancelled earlier request never reaches a hook, so the
     * flag always belongs to the answer being delivered.
     */
    private boolean pageIsFirst;

    /**
     * The request for the page at this context; an empty context asks for the first page.
     */
    abstract JceStruct buildRequest(byte[] context);

    /**
     * Tells the listeners, each through deliverPage on the main looper; page and rsp are null on failure.
     */
    void notifyPage(final int seq, final int errorCode, final boolean isFirstPage, final List page, GetAppListResponse rsp) {
        notifyListeners(new ResponseCallback() {
            @Override
            public void notify(Object listener) {
                deliverPage(listener, seq, errorCode, isFirstPage, page);
            }
        });
    }

    void deliverPage(Object listener, int seq, int errorCode, boolean isFirstPage, List page) {
    }

    public ArrayList<SimpleAppModel> getAppList() {
        return appList;
    }

    public boolean hasNext() {
        return more;
    }

    public int loadData() {
        return requestPage(new byte[0]);
    }

    public int loadMore() {
        // Returns -1 without sending when the last page had hasNext other than 1, or while a first
        // page is loading.
        return more ? requestPage(nextContext) : -1;
    }

    /**
     * Drops the list, the paging state and the request in flight.
     */
    public void reset() {
        // Cancels first, so a late answer cannot fill the cleared list again.
        cancelPage();
        appList.clear();
        nextContext = new byte[0];
        more = false;
    }

    void cancelPage() {
        cancel(pageSeq);
        pageSeq = -1;
    }

    private int requestPage(byte[] context) {
        cancel(pageSeq);
        pageIsFirst = context.length == 0;
        // For example, with more true, loadData sets pageIsFirst true and more false, so loadMore
        // returns -1 until the first page arrives.
        more &= !pageIsFirst; // a list being replaced has no next page to load
        pageSeq = send(buildRequest(context));
        return pageSeq;
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        GetAppListResponse rsp = (GetAppListResponse) response;
        ArrayList page = AppStateCalculator.toSimpleAppModels(rsp.appList);
        // The list is cleared only here, right before the add, so the old list stays readable
        // until the new first page arrives.
        if (pageIsFirst) {
            appList.clear();
        }
        appList.addAll(page);
        nextContext = rsp.pageContext;
        more = rsp.hasNext == 1;
        pageSeq = -1;
        notifyPage(seq, 0, pageIsFirst, page, rsp);
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        // The list, next context and more flag are kept; listeners get a null page, with
        // pageIsFirst of the failed request.
        pageSeq = -1;
        notifyPage(seq, errorCode, pageIsFirst, null, null);
    }
}
