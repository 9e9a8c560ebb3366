/*
 * Pages through the apps of one author, 20 per request. requestAuthorApps starts from the first
 * page and requestAuthorAppsPage continues from a given page context. Every successful reply
 * stores its context in lastCookie, which AuthorAppsNotifier hands to listeners so they can ask
 * for the next page.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.jce.GetAuthorAppsRequest;
import com.tencent.assistant.protocol.jce.GetAuthorAppsResponse;

import java.util.ArrayList;

public class AuthorAppsEngine extends BaseEngine {
    /**
     * Context of the latest successful page. It is shared with AuthorAppsNotifier, which reads it
     * at the moment it notifies.
     */
    byte[] lastCookie = new byte[0];

    public int requestAuthorApps(String authorId) {
        GetAuthorAppsRequest req = new GetAuthorAppsRequest();
        // Starts from the first page: the context is emptied, so the request is a first-page request.
        this.lastCookie = new byte[0];
        req.pageContext = this.lastCookie;
        req.pageSize = 20;
        req.authorId = authorId;
        return send(req);
    }

    public int requestAuthorAppsPage(String authorId, byte[] cookie) {
        GetAuthorAppsRequest req = new GetAuthorAppsRequest();
        req.pageContext = cookie;
        req.pageSize = 20;
        req.authorId = authorId;
        return send(req);
    }

    @Override
    protected void onRequestSuccessed(int seqId, JceStruct question, JceStruct answer) {
        if (answer != null) {
            GetAuthorAppsRequest request = (GetAuthorAppsRequest) question;
            GetAuthorAppsResponse res = (GetAuthorAppsResponse) answer;
            this.lastCookie = res.getPageContext();
            // A null or empty request context marks the first page, which matches what
            // requestAuthorApps sends.
            boolean isFirstPage = request.pageContext == null || request.pageContext.length == 0;
            boolean hasNextPage = res.hasNext == 1;
            ArrayList models = AppStateCalculator.toSimpleAppModels(res.getApps());
            notifyListeners(new AuthorAppsNotifier(this, seqId, isFirstPage, models, hasNextPage));
        }
    }

    @Override
    protected void onRequestFailed(int seqId, int errorCode, JceStruct question, JceStruct answer) {
        GetAuthorAppsRequest request = (GetAuthorAppsRequest) question;
        // Failures report the same first-page flag, so listeners know which page failed.
        boolean isFirstPage = request.pageContext == null || request.pageContext.length == 0;
        notifyListeners(new AuthorAppsErrorNotifier(this, seqId, errorCode, isFirstPage));
    }
}
