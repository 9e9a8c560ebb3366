/*
 * Sends one suggestion request per keyword and reports the words to listeners on the main looper.
 * A newer request does not cancel an older one, so answers for several keywords can arrive in any
 * order; each carries its own keyword, so listeners can match it.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.ResponseCallback;
import com.tencent.assistant.module.callback.SearchSuggestCallback;
import com.tencent.assistant.protocol.jce.GetSearchSuggestRequest;
import com.tencent.assistant.protocol.jce.GetSearchSuggestResponse;

import java.util.List;

/**
 * Asks for words that complete a keyword and hands them to SearchSuggestCallback listeners.
 */
public class SearchSuggestEngine extends BaseEngine {

    public int requestSuggest(String keyword) {
        GetSearchSuggestRequest req = new GetSearchSuggestRequest();
        req.keyword = keyword;
        return send(req);
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        // The keyword is read back from the request object that BaseEngine passes to the hook with
        // the answer.
        notifySuggest(seq, 0, ((GetSearchSuggestRequest) request).keyword, ((GetSearchSuggestResponse) response).words);
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        // A failure still reports its keyword, with null words.
        notifySuggest(seq, errorCode, ((GetSearchSuggestRequest) request).keyword, null);
    }

    private void notifySuggest(final int seq, final int errorCode, final String keyword, final List<String> words) {
        notifyListeners(new ResponseCallback() {
            @Override
            public void notify(Object listener) {
                ((SearchSuggestCallback) listener).onSuggestFinished(seq, errorCode, keyword, words);
            }
        });
    }
}
