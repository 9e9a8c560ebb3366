package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.component.callback.AppListCallback;
import com.tencent.assistant.module.callback.ResponseCallback;
import com.tencent.assistant.protocol.jce.GetAppListResponse;
import com.tencent.assistant.protocol.jce.GetGameChannelRequest;

import java.util.List;

/**
 * The game channel's app list, page by page, to AppListCallback listeners.
 */
public class GameChannelEngine extends PagedAppEngine {

    @Override
    JceStruct buildRequest(byte[] context) {
        GetGameChannelRequest req = new GetGameChannelRequest();
        req.pageSize = PAGE_SIZE;
        req.pageContext = context;
        return req;
    }

    @Override
    void notifyPage(final int seq, final int errorCode, final boolean isFirstPage, final List page, GetAppListResponse rsp) {
        notifyListeners(new ResponseCallback() {
            @Override
            public void notify(Object listener) {
                ((AppListCallback) listener).onAppListLoaded(seq, errorCode, isFirstPage, page);
            }
        });
    }
}
