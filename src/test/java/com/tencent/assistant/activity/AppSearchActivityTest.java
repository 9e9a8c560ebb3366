/*
 * Tests AppSearchActivity's hot words, keyboard, delayed suggestions, searches by Enter, by button
 * and by tapped word, and the web result tabs. Requests are checked through server.received, and
 * lastKeyword reads the newest SearchAppRequest. The open helper waits until the hot-word view has
 * words, since every test but the keyboard one starts from there.
 */
package com.tencent.assistant.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.AppHotWord;
import com.tencent.assistant.protocol.jce.GetSearchSuggestRequest;
import com.tencent.assistant.protocol.jce.SearchAppRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.tencent.assistant.activity.GameConsoleActivity;
import app.tencent.assistant.component.SearchWebView;
import standin.StoreTest;

public class AppSearchActivityTest extends StoreTest {
    private AppSearchActivity open() {
        AppSearchActivity a = Robolectric.buildActivity(AppSearchActivity.class).setup().get();
        // Hot words arrive from the server after setup, so the batch is awaited before any word is
        // read.
        waitFor(() -> a.hotWordsView.words.getChildCount() > 0);
        return a;
    }

    private static TextView word(AppSearchActivity a, int i) {
        return (TextView) a.hotWordsView.words.getChildAt(i);
    }

    private static String lastKeyword() {
        // Reads the newest SearchAppRequest, so repeated searches check the latest keyword.
        return ((SearchAppRequest) server.received("SearchAppRequest").get(server.received("SearchAppRequest").size() - 1).request()).keyword;
    }

    private static void waitForResults(AppSearchActivity a) {
        waitFor(() -> a.resultAdapter.getCount() > 0);
    }

    @Test
    public void hotWordsShowChangeBatchAndSearchOnTap() {
        AppSearchActivity a = open();
        assertEquals(View.VISIBLE, a.hotWordsView.root.getVisibility());
        assertEquals("闹钟", word(a, 0).getText().toString());
        assertEquals(View.VISIBLE, a.hotWordsView.getMoreView().getVisibility());
        // The more view loads another batch, so the first word must no longer be "闹钟".
        a.hotWordsView.getMoreView().performClick();
        idle(100);
        assertNotEquals("闹钟", word(a, 0).getText().toString());
        String w = word(a, 0).getText().toString();
        word(a, 0).performClick();
        waitForResults(a);
        assertEquals(w, lastKeyword());
        // The first result's appName equals the tapped word, and the request's keyword does too.
        assertEquals(w, ((SimpleAppModel) a.resultAdapter.getItem(0)).appName);
    }

    @Test
    public void theKeyboardOpensForTheFocusedSearchBox() {
        AppSearchActivity a = Robolectric.buildActivity(AppSearchActivity.class).setup().get();
        shadowOf(a).setCurrentFocus(a.searchBar.getInputView()); // the window's first focus, which Robolectric does not give
        waitFor(() -> shadowOf((InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }

    @Test
    public void typeTwoHotWordOpensItsLinkAndClosesSearch() {
        AppSearchActivity a = open();
        // Looks through at most three batches for a word whose AppHotWord tag has type 2, and
        // fails if none shows up.
        for (int b = 0; b < 3; b++) {
            for (int i = 0; i < a.hotWordsView.words.getChildCount(); i++) {
                if (((AppHotWord) word(a, i).getTag(R.id.change_batch_tv)).type == 2) {
                    word(a, i).performClick();
                    Intent next = shadowOf(a).getNextStartedActivity();
                    assertEquals(GameConsoleActivity.class.getName(), next.getComponent().getClassName());
                    // A type-2 word opens GameConsoleActivity with category id 14706 and finishes
                    // the search screen.
                    assertEquals(14706L, next.getLongExtra("com.tencent.assistant.CATATORY_ID", 0));
                    assertTrue(a.isFinishing());
                    return;
                }
            }
            a.hotWordsView.getMoreView().performClick();
            idle(100);
        }
        fail("no type-2 word shown");
    }

    @Test
    public void typingShowsSuggestionsAfterTheDelayAndTappingOneSearchesIt() {
        AppSearchActivity a = open();
        a.searchBar.getInputView().setText("player");
        // After 300 ms no suggest request has gone out, so suggestions wait longer than that
        // before asking.
        idle(300);
        assertTrue(server.received("GetSearchSuggestRequest").isEmpty());
        waitFor(() -> a.suggestAdapter.getCount() > 0);
        assertEquals("player", ((GetSearchSuggestRequest) server.received("GetSearchSuggestRequest").get(0).request()).keyword);
        assertEquals(View.VISIBLE, a.suggestList.getVisibility());
        assertEquals(View.GONE, a.hotWordsView.root.getVisibility());
        // Tapping suggestion row 1 searches "视频播放器", hides the list and sends no further suggest
        // request, so the suggest count stays 1.
        a.suggestAdapter.getView(1, null, a.suggestList).performClick();
        waitForResults(a);
        assertEquals("视频播放器", lastKeyword());
        assertEquals(View.GONE, a.suggestList.getVisibility());
        assertEquals(1, server.received("GetSearchSuggestRequest").size());
    }

    @Test
    public void enterListsMatchingAppsWithDownloadButtonsAndWebTabsLoadWhenSelected() {
        AppSearchActivity a = open();
        a.searchBar.getInputView().setText("Player");
        // An Enter key-up submits the box text "Player" and yields two results.
        a.searchBar.getInputView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitForResults(a);
        assertEquals(2, a.resultAdapter.getCount());
        SimpleAppModel app = (SimpleAppModel) a.resultAdapter.getItem(0);
        assertEquals("音乐播放器", app.appName);
        // The result row's state button starts a download task for that app.
        a.resultAdapter.getView(0, null, a.contentView).findViewById(R.id.state_app_btn).performClick();
        waitFor(() -> DownloadProxy.getInstance().getTask(app.getDownloadTag()) != null);
        assertEquals(3, a.contentView.webViews.size());
        SearchWebView web = (SearchWebView) a.contentView.webViews.get(1);
        // The second web tab loads nothing until its tab, child 2 of the first child of
        // contentView, is clicked.
        assertNull(shadowOf(web.getWebView()).getLastLoadedUrl());
        ((ViewGroup) a.contentView.getChildAt(0)).getChildAt(2).performClick();
        idle(100);
        // The selected tab then loads its URL with the keyword as q.
        assertEquals("http://localhost:18080/web/search/2?q=Player", shadowOf(web.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void searchButtonChecksTheBox() {
        AppSearchActivity a = open();
        // With no default keyword an empty box only toasts that a keyword is needed.
        a.defaultKeyword = null;
        View button = a.findViewById(R.id.search_btn);
        button.performClick();
        assertEquals(a.getString(R.string.must_input_keyword), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        a.searchBar.getInputView().setText("   ");
        button.performClick();
        // A blank box gives no toast and sends no search or suggest request, even after 700 ms.
        idle(700);
        assertNull(ShadowToast.getLatestToast());
        assertTrue(server.received("SearchAppRequest").isEmpty() && server.received("GetSearchSuggestRequest").isEmpty());
        a.searchBar.getInputView().setText("");
        // An empty box with a default keyword searches that keyword and writes it into the box.
        a.defaultKeyword = "计算";
        button.performClick();
        waitForResults(a);
        assertEquals("计算", a.searchBar.getInputView().getText().toString());
        assertEquals("计算器", ((SimpleAppModel) a.resultAdapter.getItem(0)).appName);
    }
}
