/*
 * Runs a search screen whose area under the search bar has three states: the hot-word panel while
 * the input is empty, the suggestion list while typing, and the result view after a search.
 * onCreate gives the input and buttons small listener classes that read and write this activity's
 * package-private fields directly. It also registers with the search, suggest and hot-word engines
 * and the local APK manager, and onDestroy undoes each of these registrations. Suggestion requests
 * return a sequence number kept in suggestSeq, and only the reply with that number is shown.
 * Listeners set searchScene before a search to tag where the search came from.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.callback.LocalApkNotifier;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppSearchEngine;
import com.tencent.assistant.module.SearchSuggestEngine;
import com.tencent.assistant.module.callback.AppSearchCallback;
import com.tencent.assistant.module.callback.SearchSuggestCallback;
import com.tencent.assistant.protocol.jce.AppHotWord;
import com.tencent.assistant.protocol.jce.QBSearchActionUrl;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import app.tencent.assistant.component.SearchContentView;
import qd.tencent.assistant.callback.ListIndexCallback;
import qd.tencent.assistant.engine.SearchRecommendEngine;
import tencent.assistant.shortcut.ChannelPrefs;

/**
 * Search page: hot words while the box is empty, suggestions while typing, and results (apps plus
 * web tabs) in SearchContentView.
 */
public class AppSearchActivity extends BaseActivity implements ITXRefreshListViewListener, AppSearchCallback, SearchSuggestCallback, ListIndexCallback {
    /**
     * Static and shared. AppSearchSuggestClickListener cuts a clicked suggestion to at most this
     * many characters.
     */
    static int maxKeywordLength = 30;
    /**
     * Besides the batch size, onList uses this as the step between batches and to decide whether
     * the change-batch button is shown.
     */
    private static final int HOT_WORDS_PER_BATCH = 6;

    /** The top bar: back, input and clear button. It is also the title bar. */
    static class SearchBar {
        final EditText input;
        final View clear;
        final View back;

        SearchBar(EditText input, View clear, View back) {
            this.input = input;
            this.clear = clear;
            this.back = back;
        }

        EditText getInputView() {
            return input;
        }

        View getClearButton() {
            return clear;
        }

        /**
         * True only while the back view is VISIBLE; INVISIBLE and GONE both give false.
         */
        boolean canGoBack() {
            return back.getVisibility() == View.VISIBLE;
        }
    }

    /** The hot-words panel: title, "change batch" button and the word list. */
    static class HotWordsView {
        final View root;
        final TextView title;
        final View more;
        final ViewGroup words;
        /**
         * onList advances this each time it shows a batch, and nothing here resets it, so batches
         * keep moving forward and wrap through the modulo in onList.
         */
        int batch;

        HotWordsView(View root) {
            this.root = root;
            this.title = (TextView) root.findViewById(R.id.title);
            this.more = root.findViewById(R.id.change_batch_tv);
            this.words = (ViewGroup) root.findViewById(R.id.hot_words_list);
        }

        TextView getTitleView() {
            return title;
        }

        View getMoreView() {
            return more;
        }

        void setVisibility(int visibility) {
            root.setVisibility(visibility);
        }
    }

    SearchBar searchBar;
    HotWordsView hotWordsView;
    ListView suggestList;
    ArrayAdapter<String> suggestAdapter;
    SearchContentView contentView;
    NormalErrorPage tipsView;
    AppAdapter resultAdapter;
    /**
     * The handler holds this activity; onDestroy clears all its messages so none run after
     * destroy.
     */
    final Handler handler = new AppSearchHandler(this);
    final AppSearchEngine searchEngine = new AppSearchEngine();
    final SearchSuggestEngine suggestEngine = new SearchSuggestEngine();
    /**
     * Shared singleton, so the register in onCreate must be matched by the unregister in
     * onDestroy.
     */
    final SearchRecommendEngine hotWordsEngine = SearchRecommendEngine.getInstance();
    /**
     * Scene code sent with each search. Listeners overwrite it (200702 on change batch, 200703 on
     * a suggestion click) and nothing resets it, so later searches carry the last scene set.
     */
    int searchScene = 200701;
    /**
     * -1 until a search request is stored; onRefresh leaves the old value when loadMore returns
     * -1.
     */
    int searchSeq = -1;
    /**
     * onSuggestFinished drops every reply whose seq differs, so only the latest request can fill
     * the list.
     */
    int suggestSeq = -1;
    /**
     * The suggestion click sets this before it changes the text, so the text watcher can tell its
     * own change from typing.
     */
    boolean skipSuggest;
    String defaultKeyword;
    private final LocalApkNotifier localApkListener = new AppSearchLocalApkListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_search);
        EditText input = (EditText) findViewById(R.id.search_input);
        searchBar = new SearchBar(input, findViewById(R.id.search_clear), findViewById(R.id.search_back));
        hotWordsView = new HotWordsView(findViewById(R.id.hot_words_view));
        suggestList = (ListView) findViewById(R.id.suggest_list);
        contentView = (SearchContentView) findViewById(R.id.search_content_view);
        tipsView = (NormalErrorPage) findViewById(R.id.error_page);

        // Starts empty; onSearchFinished fills it through refreshData.
        resultAdapter = new AppAdapter(this, contentView, new ArrayList());
        resultAdapter.setStatInfo(getActivityPageId(), 0, "03_");
        contentView.setAdapter(resultAdapter);
        // Each getView attaches a new click listener that carries the current position, because a
        // recycled row can show a different position.
        suggestAdapter = new ArrayAdapter<String>(this, R.layout.search_suggest_item, R.id.content) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                AppSearchSuggestClickListener listener = new AppSearchSuggestClickListener(AppSearchActivity.this);
                listener.setPosition(position);
                row.setOnClickListener(listener);
                return row;
            }
        };
        suggestList.setAdapter(suggestAdapter);

        input.addTextChangedListener(new AppSearchTextWatcher(this));
        input.setOnKeyListener(new AppSearchKeyListener(this));
        input.setOnClickListener(new AppSearchFocusClickListener(this));
        searchBar.clear.setOnClickListener(new AppSearchClearClickListener(this));
        searchBar.back.setOnClickListener(new AppSearchBackClickListener(this));
        findViewById(R.id.search_btn).setOnClickListener(new AppSearchSearchClickListener(this));
        hotWordsView.getMoreView().setOnClickListener(new AppSearchChangeBatchClickListener(this));
        tipsView.setButtonClickListener(new AppSearchRetryClickListener(this));

        defaultKeyword = ChannelPrefs.getSearchKeyWord();
        // The hint is the default keyword, or the recommend word when the default keyword is null
        // or empty.
        input.setHint(TextUtils.isEmpty(defaultKeyword) ? ChannelPrefs.getSearchRecommendWord() : defaultKeyword);
        // All callbacks are registered before loadRecommendWords, so the first hot-word reply can
        // reach onList.
        searchEngine.register(this);
        suggestEngine.register(this);
        hotWordsEngine.register(this);
        LocalApkManager.getInstance().register(localApkListener);
        hotWordsEngine.loadRecommendWords();
        // Message 10001 is delivered 300 ms later to AppSearchHandler; onDestroy removes it if it
        // is still queued.
        handler.sendEmptyMessageDelayed(10001, 300);
    }

    @Override
    protected void onResume() {
        super.onResume();
        contentView.resumeAll();
    }

    @Override
    protected void onPause() {
        // Keyboard is hidden before the content view pauses and before super.onPause.
        hideInputMethod();
        contentView.pauseAll();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cleared first, so the delayed 10001 or any other queued message cannot reach a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        searchEngine.unregister(this);
        suggestEngine.unregister(this);
        hotWordsEngine.unregister(this);
        LocalApkManager.getInstance().unregister(localApkListener);
        contentView.destroyAll();
        super.onDestroy();
    }

    @Override
    public int getActivityPageId() {
        return 2007;
    }

    void showInputMethod() {
        // A new Timer runs AppSearchShowKeyboardTask 200 ms later, off the main thread.
        new Timer().schedule(new AppSearchShowKeyboardTask(this), 200);
    }

    void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // No keyboard service means nothing to hide.
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchBar.getInputView().getWindowToken(), 0);
        }
    }

    /** Back is consumed while a web tab can still go back in its own history. */
    boolean isBackIntercepted() {
        return !contentView.handleBackPressed();
    }

    void onSearchStarted() {
        // Only the content view stays visible: keyboard, suggestions, hot words and tips are all
        // hidden first.
        hideInputMethod();
        setSuggestListVisibility(View.GONE);
        hotWordsView.setVisibility(View.GONE);
        tipsView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    void resetResultView() {
        // Passing true with an empty list clears the results as if a new first page had arrived.
        resultAdapter.refreshData(true, new ArrayList());
        tipsView.setVisibility(View.GONE);
    }

    void setSuggestListVisibility(int visibility) {
        suggestList.setVisibility(visibility);
    }

    private void showTips(int errorType) {
        // Tips and content view are shown one at a time; onSearchStarted and the retry listener
        // switch back.
        tipsView.setErrorType(errorType);
        tipsView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void onSearchFinished(int seq, int errorCode, String keyword, boolean isFirstPage, List<SimpleAppModel> apps, List<QBSearchActionUrl> webActions, boolean hasNext) {
        // Runs on every path, errors included, so the list stops its loading state and learns
        // whether more pages exist.
        contentView.onRefreshComplete(hasNext);
        if (errorCode != 0) {
            if (isFirstPage) {
                // A failed first page swaps the results for the tips page, with type 3 for error
                // -800 and type 2 for any other nonzero code. A failed later page only shows a
                // toast and keeps the loaded results.
                showTips(-800 == errorCode ? 3 : 2);
            } else {
                Toast.makeText(this, R.string.is_next_page_error_happen, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // isFirstPage goes to the adapter so it can tell a first page from a further one; apps
        // must be non-null here.
        resultAdapter.refreshData(isFirstPage, apps);
        if (isFirstPage) {
            // Web actions are copied into a new list, and null becomes an empty list, so
            // loadSearchActions never gets null.
            contentView.loadSearchActions(webActions == null ? new ArrayList() : new ArrayList(webActions));
            // Tips type 1 appears only when both apps and web actions are empty.
            if (apps.isEmpty() && (webActions == null || webActions.isEmpty())) {
                showTips(1);
            }
        }
    }

    @Override
    public void onSuggestFinished(int seq, int errorCode, String keyword, List<String> words) {
        // Dropped when stale, failed or null, or when the input was emptied after the request, so
        // suggestions never cover the hot words.
        if (seq != suggestSeq || errorCode != 0 || words == null || searchBar.getInputView().length() == 0) {
            return;
        }
        suggestAdapter.clear();
        suggestAdapter.addAll(words);
        // An empty reply hides the list instead of showing it empty.
        setSuggestListVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Hot words arrive here (the second argument is the error code); each load shows the next batch. */
    @Override
    public void onList(List list, int errorCode) {
        // Ignored once the user has typed, so hot words never cover suggestions.
        if (errorCode != 0 || list == null || list.isEmpty() || searchBar.getInputView().length() > 0) {
            return;
        }
        hotWordsView.words.removeAllViews();
        // Capped at the list size, so a 4-word list shows all 4 words and no word repeats within a
        // batch.
        int count = Math.min(HOT_WORDS_PER_BATCH, list.size());
        // Post-increment: first uses the old batch value. With 10 words, batch 0 shows indices 0
        // to 5, and batch 1 starts at 6 and shows 6, 7, 8, 9, 0, 1 through the modulo.
        int first = hotWordsView.batch++ * HOT_WORDS_PER_BATCH;
        for (int i = 0; i < count; i++) {
            AppHotWord word = (AppHotWord) list.get((first + i) % list.size());
            TextView view = (TextView) getLayoutInflater().inflate(R.layout.search_hot_word_item, hotWordsView.words, false);
            view.setText(word.getWord());
            // The word object is stored under tag key R.id.change_batch_tv, which the hot-word
            // click listener can read back.
            view.setTag(R.id.change_batch_tv, word);
            view.setOnClickListener(new AppSearchHotWordClickListener(this));
            hotWordsView.words.addView(view);
        }
        // With 6 or fewer words every batch shows the same words, so the button is hidden.
        hotWordsView.getMoreView().setVisibility(list.size() > HOT_WORDS_PER_BATCH ? View.VISIBLE : View.GONE);
        hotWordsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh(TXScrollViewBase.ScrollState state) {
        // loadMore returns -1 when it sends no request, and searchSeq then keeps the seq of the
        // last request.
        int seq = searchEngine.loadMore();
        if (seq != -1) {
            searchSeq = seq;
        }
    }
}
