/*
 * Exercises the list engines against the local store server by registering a recording listener
 * and reading each callback with next() as an array. In these arrays, index 1 is compared with the
 * returned request id and index 2 with a result code. Later indexes hold flags, context bytes or
 * the loaded lists. ids and range turn those lists into id sequences that can be compared.
 */
package com.tencent.assistant.module;

import static org.junit.Assert.*;

import android.os.Message;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.collection.CollectionChangeEvent;
import com.tencent.assistant.manager.JceCacheManager;
import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.*;
import com.tencent.assistant.protocol.jce.AppCategory;
import com.tencent.assistant.protocol.jce.WcdSmartCard;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import standin.EngineTest;
import standin.StoreServer;

/** The list engines against the store stand-in: paging, first-page flags and caches. */
public class ListEnginesTest extends EngineTest {
    private static List<Long> ids(Object list) {
        List<Long> l = new ArrayList<>();
        // Categories give their id and smart cards their type widened to long; anything else is
        // cast to SimpleAppModel, so any other element type throws ClassCastException.
        for (Object o : (List<?>) list) l.add(o instanceof AppCategory c ? c.id : o instanceof WcdSmartCard w ? (long) w.type : ((SimpleAppModel) o).appId);
        return l;
    }

    private static List<Long> range(long from, long to, long step) {
        List<Long> l = new ArrayList<>();
        // Inclusive at both ends: range(4, 40, 4) is 4, 8, ..., 40, ten values.
        for (long i = from; i <= to; i += step) l.add(i);
        return l;
    }

    @Test
    public void homePagePagesThenServesCachedFirstPageWhenServerIsGone() {
        HomePageEngine e = HomePageEngine.getInstance();
        e.register(listener(HomePageListener.class));
        int id = e.refresh();
        Object[] c = next();
        // The first page returns result 0, context bytes that read as the text "18", and apps 1 to
        // 18; index 5 turns false on the next page.
        assertArrayEquals(new Object[] {id, 0, true, "18", true}, new Object[] {c[1], c[2], c[3], new String((byte[]) c[4]), c[5]});
        assertFalse(((List<?>) c[6]).isEmpty());
        assertEquals(range(1, 18, 1), ids(c[7]));
        // Passing the returned context asks for the following page, apps 19 to 36.
        int id2 = e.requestHomePage((byte[]) c[4]);
        c = next();
        assertArrayEquals(new Object[] {id2, 0, false}, new Object[] {c[1], c[2], c[5]});
        assertEquals(range(19, 36, 1), ids(c[7]));
        server.stop();
        server = null;
        e.refresh();
        c = next();
        // With the server gone, a refresh fails with -1 and -800 yet still delivers the cached
        // first page.
        assertArrayEquals(new Object[] {-1, -800, true}, new Object[] {c[1], c[2], c[5]});
        assertEquals(range(1, 18, 1), ids(c[7]));
    }

    @Test
    public void discoverFirstPageCarriesSmartCardsAndLaterPagesAppend() {
        HomeDiscoverEngine e = new HomeDiscoverEngine();
        e.register(listener(DiscoverListener.class));
        int id = e.loadData();
        Object[] c = next();
        assertArrayEquals(new Object[] {id, 0, true}, new Object[] {c[1], c[2], c[3]});
        assertEquals(range(1, 10, 1), ids(c[4]));
        // Smart cards of types 0 and 1 come only with the first page; the next page's card list is
        // empty.
        assertEquals(List.of(0L, 1L), ids(c[5]));
        e.loadMore();
        c = next();
        assertArrayEquals(new Object[] {0, false, List.of()}, new Object[] {c[2], c[3], c[5]});
        assertEquals(range(11, 20, 1), ids(c[4]));
        // loadMore appends, so the engine holds 20 apps after two pages of 10, while a fresh
        // loadData cuts it back to 10.
        assertEquals(20, e.getAppList().size());
        int id2 = e.loadData(); // a refresh starts over from the first page
        c = next();
        assertArrayEquals(new Object[] {id2, true, range(1, 10, 1), 10}, new Object[] {c[1], c[3], ids(c[4]), e.getAppList().size()});
    }

    @Test
    public void categoryTreeSplitsIntoSoftwareAndGamesAndIsCachedWhileVersionHolds() {
        CategoryEngine e = CategoryEngine.getInstance();
        e.register(listener(CategoryCallback.class));
        int id = e.requestCategories();
        Object[] c = next();
        assertArrayEquals(new Object[] {id, 0}, new Object[] {c[1], c[2]});
        // Software categories 101 to 104 and game categories 201 and 202 arrive in separate lists.
        assertEquals(List.of(101L, 102L, 103L, 104L), ids(c[4]));
        assertEquals(List.of(201L, 202L), ids(c[5]));
        AppConfig.getInstance().setDataVersion(4, StoreServer.CATEGORY_VERSION);
        assertTrue(e.loadLocalCache());
        AppConfig.getInstance().setDataVersion(4, StoreServer.CATEGORY_VERSION + 1);
        // The cache loads while data version 4 equals the server's category version and is refused
        // one above it; neither call contacts the server, as the single category request shows.
        assertFalse(e.loadLocalCache());
        assertEquals(1, server.received("GetAppCategoryRequest").size());
    }

    @Test
    public void categoryAppsPageThroughSubtreeAndTagAppsAreTheTaggedGames() {
        CategoryAppEngine e = new CategoryAppEngine(-1, 2);
        e.register(listener(AppListEngineCallback.class));
        int id = e.loadData();
        Object[] c = next();
        assertArrayEquals(new Object[] {id, 0, true, range(1, 20, 1)}, new Object[] {c[1], c[2], c[3], ids(c[4])});
        e.loadMore();
        c = next();
        // Pages hold 20 apps, and after apps 21 to 40 no further page exists.
        assertArrayEquals(new Object[] {false, range(21, 40, 1), false}, new Object[] {c[3], ids(c[4]), e.hasNext()});
        e.loadTag(14706, 4);
        e.loadData();
        // After loadTag, loadData replaces the list with the twelve tagged apps 41 to 52.
        assertEquals(range(41, 52, 1), ids(next()[4]));
        assertEquals(range(41, 52, 1), ids(e.getAppList()));
    }

    @Test
    public void collectionPagesThroughCollectedApps() {
        CollectionEngine e = CollectionEngine.getInstance();
        e.register(listener(CollectionListener.class));
        int id = e.refresh();
        Object[] c = next();
        // The first page holds the ten apps 4 to 40 in steps of four; the second holds the
        // remaining 44 to 60 and ends the list.
        assertArrayEquals(new Object[] {id, 0, true, range(4, 40, 4)}, new Object[] {c[1], c[2], c[3], ids(c[4])});
        assertTrue(e.hasMore());
        e.loadNextPage(e.getCookie());
        c = next();
        assertArrayEquals(new Object[] {0, false, range(44, 60, 4), false}, new Object[] {c[2], c[3], ids(c[4]), e.hasMore()});
    }

    @Test
    public void removingTheLastLoadedCollectedAppServesThePreloadedPage() throws InterruptedException {
        server.pageLimit = 1;
        for (long k = 12; k <= 60; k += 4) server.withdrawn.add(k); // two pages: app 4, then app 8
        try {
            CollectionEngine e = CollectionEngine.getInstance();
            e.refresh();
            waitFor(() -> e.getCookie() != null && JceCacheManager.getInstance().getCollectionResponse(e.getCookie()) != null); // page 2 preloaded
            CollectionChangeEvent removed = new CollectionChangeEvent();
            removed.appId = 4;
            removed.removed = true;
            // The removal event, code 1091 carrying app 4, is handled on its own thread, and the
            // 5000 ms join fails the test if the handling blocks.
            Thread t = new Thread(() -> e.handleUIEvent(Message.obtain(null, 1091, removed)));
            t.start();
            t.join(5000);
            assertFalse(t.isAlive());
            // With app 4 gone, the list is refilled from the preloaded second page, leaving app 8.
            assertEquals(List.of(8L), ids(e.getCollections()));
        } finally {
            server.pageLimit = Integer.MAX_VALUE;
            server.withdrawn.clear();
        }
    }

    @Test
    public void authorAppsAreTheAuthorsOnly() {
        AuthorAppsEngine e = new AuthorAppsEngine();
        e.register(listener(AuthorAppsListener.class));
        int id = e.requestAuthorApps("author1");
        Object[] c = next();
        // author1's apps are 1, 4, ..., 58, every third id, twenty of them in one response.
        assertArrayEquals(new Object[] {id, 0, true, range(1, 58, 3), false}, new Object[] {c[1], c[2], c[3], ids(c[4]), c[5]});
    }

    @Test
    public void anotherAuthorsAppsStartFromTheirFirstPage() {
        server.pageLimit = 5;
        try {
            AuthorAppsEngine e = new AuthorAppsEngine();
            e.register(listener(AuthorAppsListener.class));
            e.requestAuthorApps("author1");
            next();
            e.requestAuthorApps("author2");
            Object[] c = next();
            // With five apps per page, author2's request returns 2, 5, 8, 11 and 14 with index 3
            // true, rather than continuing author1's paging.
            assertArrayEquals(new Object[] {true, range(2, 14, 3)}, new Object[] {c[3], ids(c[4])});
        } finally {
            server.pageLimit = Integer.MAX_VALUE;
        }
    }

    @Test
    public void subjectAppsComeWithTheirGroupInfo() {
        SubjectEngine e = new SubjectEngine(7, "");
        e.register(listener(AppGroupCallback.class));
        int id = e.refresh();
        Object[] c = next();
        // Subject 7 lists every fifth app from 2 to 57, twelve apps, with its group info at index
        // 5.
        assertArrayEquals(new Object[] {id, 0, true, range(2, 57, 5)}, new Object[] {c[1], c[2], c[3], ids(c[4])});
        assertEquals(7, ((AppGroupInfo) c[5]).getGroupId());
        assertEquals("专题7", ((AppGroupInfo) c[5]).getGroupName());
    }
}
