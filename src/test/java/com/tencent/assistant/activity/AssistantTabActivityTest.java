/*
 * Drives the menu list of AssistantTabActivity with item clicks and checks which screen each
 * position starts, and with which extras, against the test server inherited from StoreTest. click
 * builds a row view from the adapter, clicks it and returns the next started Intent, or null when
 * the item starts nothing. opens adds the check of the target class and of the tag extra that
 * every menu screen shares. Each test builds the tab through openLoggedOut, so positions 7 and 8
 * start out in their logged-out behaviour.
 */
package com.tencent.assistant.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.collection.CollectionListActivity;
import com.tencent.assistant.login.LoginManager;
import com.tencent.assistant.login.activity.LoginActivity;
import com.tencent.assistant.model.SimpleAppModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.tencent.assistant.activity.SpaceCleanActivity;
import qd.tencent.assistant.module.ChannelSettingEngine;
import standin.StoreTest;
import tencent.assistant.shortcut.ChannelPrefs;

public class AssistantTabActivityTest extends StoreTest {
    private AssistantTabActivity tab;

    /**
     * performItemClick needs a real row view, so the adapter builds a fresh one for the position;
     * the id passed is the position itself.
     */
    private Intent click(int position) {
        ListView list = tab.findViewById(R.id.menu_list);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // getNextStartedActivity consumes the intent it returns, so each click is checked only
        // against what that click started.
        return shadowOf(tab).getNextStartedActivity();
    }

    private Intent opens(int position, Class<?> screen) {
        Intent i = click(position);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        // Every screen the menu opens carries 2010 under preActivityTagName; the default of 0
        // makes a missing extra fail the test.
        assertEquals(2010, i.getIntExtra("preActivityTagName", 0));
        return i;
    }

    private void openLoggedOut() {
        LoginManager.getInstance().logout();
        // The activity is built after logout, so its menu reflects the logged-out state from the
        // start.
        tab = Robolectric.buildActivity(AssistantTabActivity.class).setup().get();
    }

    @Test
    public void menuItemsOpenTheirScreensWithTheirExtras() {
        openLoggedOut();
        opens(0, UpdateListActivity.class);
        opens(1, ApkMgrActivity.class);
        assertEquals(tab.getString(R.string.soft_admin), opens(2, InstalledAppManagerActivity.class).getStringExtra("activityTitleName"));
        assertFalse(opens(3, SpaceCleanActivity.class).getBooleanExtra("is_tips_need_to_show", true));
        // Position 4 starts no screen but sends a self-update request; counting requests before
        // the click lets the wait see a new one rather than one an earlier test sent.
        int before = server.received("GetSelfUpdateRequest").size();
        assertNull(click(4));
        waitFor(() -> server.received("GetSelfUpdateRequest").size() > before);
        opens(5, SettingActivity.class);
        assertEquals(AssistantTabActivity.faqUrl, opens(6, HelperFAQActivity.class).getStringExtra("com.tencent.assistant.BROWSER_URL"));
        // With no channel config pulled, position 8 opens nothing and shows the entry-failed toast
        // instead.
        assertNull(click(8));
        assertEquals(tab.getString(R.string.enter_activity_entry_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void prizeItemOpensThePrizePageOfThePulledChannelConfig() {
        // Pulling the config first stores the prize URL in ChannelPrefs, and position 8 then opens
        // it in BrowserActivity.
        ChannelSettingEngine.getInstance().requestConfig(true);
        waitFor(() -> !ChannelPrefs.getUserActivityPrizeInfoUrl().isEmpty());
        openLoggedOut();
        Intent i = click(8);
        assertEquals(BrowserActivity.class.getName(), i.getComponent().getClassName());
        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, i).setup().get();
        assertEquals("http://localhost:18080/web/prize.html", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void loginItemOpensSignInAndSignedInCollectionItemOpensTheCollection() {
        openLoggedOut();
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, opens(7, LoginActivity.class)).setup().get();
        // Clicking login_qq in the started LoginActivity logs the user in and finishes the page.
        page.findViewById(R.id.login_qq).performClick();
        assertTrue(page.isFinishing());
        assertTrue(LoginManager.getInstance().isLogin());
        // Once the user is logged in, position 7 starts nothing.
        assertNull(click(7));
        CollectionListActivity list = Robolectric.buildActivity(CollectionListActivity.class, opens(9, CollectionListActivity.class)).setup().get();
        ListView view = list.findViewById(R.id.author_applist);
        // The collection list loads asynchronously; more than one row means the server's answer
        // has arrived.
        waitFor(() -> view.getAdapter().getCount() > 1);
        assertEquals("手电筒", ((SimpleAppModel) view.getAdapter().getItem(0)).appName);
    }
}
