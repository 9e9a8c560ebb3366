/*
 * Singleton that fetches search recommendation words and then serves them from memory.
 * loadRecommendWords notifies listeners at once from the cached list when it is non-empty, and
 * otherwise sends a request. A successful reply replaces the cached words and version and notifies
 * listeners. A failure notifies with a null list and the error code and keeps the old cache. Every
 * notification goes through notifyWordsRefreshed and SearchRecommendCallback.
 */
package qd.tencent.assistant.engine;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.BaseEngine;
import com.tencent.assistant.protocol.jce.GetSearchRecommendWordsRequest;
import com.tencent.assistant.protocol.jce.GetSearchRecommendWordsResponse;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.List;

public class SearchRecommendEngine extends BaseEngine {

    private static SearchRecommendEngine instance = null;

    private static final String TAG = "SearchRecommendEngine";

    private List words = new ArrayList();
    /**
     * Stays -1 until the first successful response; getVersion returns it unchanged.
     */
    private long version = -1;
    
    public static SearchRecommendEngine getInstance() {
    	synchronized(SearchRecommendEngine.class)
    	{
    		if(instance == null)
    		{
    			instance = new SearchRecommendEngine();
    		}
    		return instance;
    	}
	}

    private SearchRecommendEngine() {
	}

    public void loadRecommendWords() {
		// A null or empty cache counts as a miss, so an empty word list from the server makes the
		// next call send a new request.
		if (words != null && words.size() > 0) {
			notifyWordsRefreshed(words, 0);
		} else {
			requestRecommendWords();
		}
    }

    
    public void requestRecommendWords() {
        XLog.d(TAG,"********** gethotwords sendRequest");
        GetSearchRecommendWordsRequest request = new GetSearchRecommendWordsRequest();
        // Nothing tracks an outstanding request, so two calls before a reply send two requests.
        send(request);
	}
    
    @Override
    protected void onRequestSuccessed(int seqId, JceStruct req, JceStruct rsp)
	{
		XLog.d(TAG,"onRequestSuccessed List ");
		if (rsp != null) {
			GetSearchRecommendWordsResponse grwr = (GetSearchRecommendWordsResponse) rsp;
			// The server's list replaces the cache even when it is empty.
			words = grwr.getWords();
			version = grwr.getVersion();
			notifyWordsRefreshed(words, 0);
		}
	}

    @Override
    protected void onRequestFailed(int seqId, int errorCode, JceStruct req, JceStruct rsp)
	{
		XLog.d(TAG,"onRequestFailed List ");
		notifyWordsRefreshed(null, errorCode);
	}
    
    private void notifyWordsRefreshed(List words, int errorCode)
	{
		XLog.d(TAG,"notifyUIRefreshData:" +  errorCode);
		notifyListeners(new SearchRecommendCallback(this, words, errorCode));
	}

	public long getVersion()
	{
		return version;
	}

	public List getRecommendWords()
	{
		// Returns the cached list field itself, not a copy.
		return words;
	}

}
