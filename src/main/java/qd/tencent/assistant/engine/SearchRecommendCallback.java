/*
 * Message that SearchRecommendEngine sends for both outcomes. notify casts each listener to
 * ListIndexCallback, and deliver passes the word list and the error code. After success that is a
 * list with 0; after failure it is null with the failure code. Unlike the other callbacks, it
 * carries no sequence id.
 */
package qd.tencent.assistant.engine;

import com.tencent.assistant.module.callback.ResponseCallback;

import java.util.List;

import qd.tencent.assistant.callback.ListIndexCallback;

class SearchRecommendCallback implements ResponseCallback {
    final SearchRecommendEngine engine;
    final List words;
    final int errorCode;

    SearchRecommendCallback(SearchRecommendEngine engine, List words, int errorCode) {
        this.engine = engine;
        this.words = words;
        this.errorCode = errorCode;
    }

    @Override
    public void notify(Object listener) {
    	ListIndexCallback callback = (ListIndexCallback) listener;
        deliver(callback);
    }
    
    public void deliver(ListIndexCallback callback) {
        callback.onList(words, errorCode);
    }
}
