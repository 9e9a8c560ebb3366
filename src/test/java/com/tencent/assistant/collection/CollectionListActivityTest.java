/*
 * Checks the collection list: the first page comes from the server, scrolling to the end loads a
 * second page, and once every collected app is withdrawn a new activity shows its error page
 * instead of the list.
 */
package com.tencent.assistant.collection;

import static org.junit.Assert.*;

import android.widget.ListView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.model.SimpleAppModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.tencent.assistant.activity.ListScreensTest;
import standin.StoreTest;

public class CollectionListActivityTest extends StoreTest {
    @Test
    public void collectedAppsPageByPageThenEmptyCollection() {
        CollectionListActivity a = Robolectric.buildActivity(CollectionListActivity.class).setup().get();
        ListView list = a.findViewById(R.id.author_applist);
        waitFor(list::isShown);
        // The first collected app has id 4.
        assertEquals(4L, ((SimpleAppModel) list.getAdapter().getItem(0)).appId);
        int firstPage = list.getAdapter().getCount();
        ListScreensTest.scrollToEnd(list);
        // The count is captured first, so the wait ends only once the next page has been appended.
        waitFor(() -> list.getAdapter().getCount() > firstPage);
        // Index 5 holds id 24, which lies past the first page and fits ids running 4, 8, 12 and so
        // on in steps of four.
        assertEquals(24L, ((SimpleAppModel) list.getAdapter().getItem(5)).appId);
        try {
            // Withdraws ids 4 to 60 in steps of four, fifteen apps, which empties the collection
            // for the activity built next.
            for (long k = 4; k <= 60; k += 4) server.withdrawn.add(k);
            CollectionListActivity empty = Robolectric.buildActivity(CollectionListActivity.class).setup().get();
            waitFor(() -> empty.findViewById(R.id.error_page).isShown());
            assertFalse(empty.findViewById(R.id.author_applist).isShown());
        } finally {
            // Cleared in finally so the withdrawals end with this test even when an assertion
            // fails.
            server.withdrawn.clear();
        }
    }
}
