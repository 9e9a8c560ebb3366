/*
 * Builds SoftwareTabActivity or GameTabActivity, waits for the first page from the test server and
 * compares what the lists show with server.apps, the app records the server serves. start records
 * each controller so that destroy can tear every activity down after the test and drop any
 * download of com.standin.app16 left behind. listOf searches the window's view tree for the
 * ListView whose adapter, unwrapped from its header wrapper, matches a predicate. catalogue
 * recomputes the expected id order from the records, and next consumes the next started intent and
 * checks its class.
 */
package com.tencent.assistant.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.component.HotCategoryView;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadStoreTest;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.GetCategoryAppsRequest;
import com.tencent.assistant.protocol.jce.GetRankListRequest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.tencent.assistant.activity.CategoryDetailActivity;
import app.tencent.assistant.activity.GameConsoleActivity;
import qd.tencent.assistant.smartcard.component.GamePageBannerItem;
import qd.tencent.assistant.smartcard.component.HorizonScrollLayout;
import standin.StoreServer;
import standin.StoreTest;
import tencent.assistant.adapter.RankHotListAdapter;

/** The software and game tabs (recommend, rank and category pages) against the store stand-in. */
public class CategoryTabActivityTest extends StoreTest {
    /**
     * Holds the controllers of every activity a test starts, detail screens included, so destroy
     * reaches them all.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void destroy() {
        started.forEach(ActivityController::destroy);
        // Iterates a copy, so the deletions inside the loop cannot disturb the collection
        // getAllTasks returned.
        for (DownloadInfo d : new ArrayList<>(DownloadProxy.getInstance().getAllTasks()))
            if (d.packageName.equals("com.standin.app16")) DownloadProxy.getInstance().deleteDownload(d.title);
    }

    private <T extends CategoryTabActivity> T start(Class<T> type) {
        started.add(Robolectric.buildActivity(type).setup());
        T a = type.cast(started.get(started.size() - 1).get());
        // The adapter fills asynchronously; the wait ends once the first page of apps has arrived.
        waitFor(() -> a.primaryAdapter.getCount() > 0);
        return a;
    }

    /** The list showing the adapter (directly or under its header views). */
    private static ListView listOf(View v, Predicate<Adapter> shows) {
        if (v instanceof ListView) {
            Adapter a = ((ListView) v).getAdapter();
            // A HeaderViewListAdapter is unwrapped before the test, so a list with header or
            // footer views still matches its own adapter.
            if (a != null && shows.test(a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a)) return (ListView) v;
        }
        // Searches depth first: the first match in child order wins, and null means no list in the
        // tree matched.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = listOf(((ViewGroup) v).getChildAt(i), shows);
            if (l != null) return l;
        }
        return null;
    }

    private static List<Long> ids(Adapter a) {
        List<Long> l = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) l.add(((SimpleAppModel) a.getItem(i)).appId);
        return l;
    }

    /** The catalogue apps of one kind (1 software, 2 games), by rank (most downloads first) or in catalogue order. */
    private static List<Long> catalogue(int kind, boolean ranked, int n) {
        // The kind is the hundreds digit of cat, so cat 201 gives 2. Ranked order negates
        // downloads so the largest count sorts first; otherwise ids ascend. limit n cuts the
        // result to one page (20) or two (40).
        return server.apps.stream().filter(x -> x.cat / 100 == kind).sorted(Comparator.comparingLong(x -> ranked ? -x.downloads : x.id))
                .limit(n).map(x -> x.id).collect(Collectors.toList());
    }

    private static Intent next(Activity a, Class<?> screen) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    private static String buttonText(View row) {
        // The button's label is its second child.
        return ((TextView) ((ViewGroup) row.findViewById(R.id.state_app_btn)).getChildAt(1)).getText().toString();
    }

    @Test
    public void tabTapShowsItsPageAndSwipeMarksTheHeader() {
        SoftwareTabActivity a = start(SoftwareTabActivity.class);
        // Clicking the header view with id 137 selects page 1; 138 is the header of page 2, which
        // the colour checks below rely on.
        a.findViewById(137).performClick();
        assertEquals(1, a.viewPagerManager.getCurrentItem());
        long t = SystemClock.uptimeMillis();
        int w = a.viewPagerManager.getWidth();
        // A drag built by hand from near the right edge towards x=0, in 20 px steps 5 ms apart,
        // moves the pager one page on, from 1 to 2.
        a.viewPagerManager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 10, 50, 0));
        for (int x = w - 30; x > 0; x -= 20) a.viewPagerManager.dispatchTouchEvent(MotionEvent.obtain(t, t += 5, MotionEvent.ACTION_MOVE, x, 50, 0));
        a.viewPagerManager.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_UP, 0, 50, 0));
        // Idling 500 ms lets the pager settle, so the page-change callback has updated currentPage
        // and the header colours.
        idle(500);
        assertEquals(2, a.currentPage);
        int selected = a.getResources().getColor(R.color.categroy_tab_selected);
        assertEquals(selected, ((TextView) a.findViewById(138).findViewById(R.id.total_tab_produce)).getCurrentTextColor());
        assertNotEquals(selected, ((TextView) a.findViewById(137).findViewById(R.id.total_tab_produce)).getCurrentTextColor());
    }

    @Test
    public void softwareRecommendListRowButtonDownloadsAndRowTapOpensDetail() {
        SoftwareTabActivity a = start(SoftwareTabActivity.class);
        // The software recommend list holds the first 20 software apps in catalogue order, not by
        // rank.
        assertEquals(catalogue(1, false, 20), ids(a.primaryAdapter));
        // Row 15 is built with the list that shows the adapter as its parent, as it would be when
        // the list binds it.
        View row = a.primaryAdapter.getView(15, null, listOf(a.getWindow().getDecorView(), x -> x == a.primaryAdapter));
        SimpleAppModel app = (SimpleAppModel) a.primaryAdapter.getItem(15);
        row.findViewById(R.id.state_app_btn).performClick();
        assertFalse(DownloadProxy.getInstance().getTasksByPackage(app.packageName).isEmpty());
        row.performClick();
        assertEquals(app.packageName, next(a, AppDetailActivity.class).getStringExtra("com.tencent.assistant.PACKAGE_NAME"));
    }

    @Test
    public void gameTabShowsGamesUnderABannerRowThatPagesWithDots() {
        GameTabActivity a = start(GameTabActivity.class);
        // Unlike the software list, the game recommend list follows rank order.
        assertEquals(catalogue(2, true, 20), ids(a.primaryAdapter));
        ListView list = listOf(a.getWindow().getDecorView(), x -> x == a.primaryAdapter);
        GamePageBannerItem banner = (GamePageBannerItem) list.getAdapter().getView(0, null, list);
        HorizonScrollLayout pages = banner.findViewById(R.id.images);
        // Three banner pages with three dots, one for each page.
        assertEquals(3, pages.getChildCount());
        assertEquals(3, ((ViewGroup) banner.findViewById(R.id.points)).getChildCount());
        // Five seconds of main-looper time let the banner auto-advance once, from screen 0 to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, pages.getCurrentScreen());
        pages.getChildAt(2).performClick(); // the ads are the top three games
        // Page index 2 therefore maps to adapter item 2.
        assertEquals(((SimpleAppModel) a.primaryAdapter.getItem(2)).packageName, next(a, AppDetailActivity.class).getStringExtra("com.tencent.assistant.PACKAGE_NAME"));
    }

    @Test
    public void rankAppSubTabListsSoftwareByRankLoadsMoreAndGamesReplaceIt() {
        SoftwareTabActivity a = start(SoftwareTabActivity.class);
        a.findViewById(137).performClick();
        // Page 1 holds the ranking; the rank_app sub-tab asks for the software ranking.
        a.findViewById(R.id.rank_app).performClick();
        // The rank adapter is found by its type, since no field of the activity holds it.
        ListView list = listOf(a.getWindow().getDecorView(), x -> x instanceof RankHotListAdapter);
        Adapter rank = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor(() -> ids(rank).equals(catalogue(1, true, 20)));
        // The first page request must carry categoryId -1, rankType 6 and reportId 2041012.
        assertTrue(server.received("GetRankListRequest").stream().map(r -> (GetRankListRequest) r.request())
                .anyMatch(q -> q.categoryId == -1 && q.rankType == 6 && q.reportId == 2041012));
        list.setSelection(rank.getCount() - 1); // the last app row (the footer is not selectable)
        // Selecting the last row loads the next page; a count of 40 means a second page of 20 has
        // been appended, and it must continue the ranking.
        waitFor(() -> rank.getCount() == 40);
        assertEquals(catalogue(1, true, 40), ids(rank));
        // The game sub-tab reuses the same adapter and replaces its contents instead of appending
        // to them.
        a.findViewById(R.id.rank_game).performClick();
        waitFor(() -> ids(rank).equals(catalogue(2, true, 20)));
    }

    @Test
    public void softwareCategoriesShowSubCategoryGridsAndHotCategoryCards() {
        SoftwareTabActivity a = start(SoftwareTabActivity.class);
        a.viewPagerManager.setCurrentItem(2);
        // Page 2 is the category page; its list's first view is a HotCategoryView header.
        ListView list = listOf(a.getWindow().getDecorView(), x -> x == a.secondaryAdapter);
        HotCategoryView hot = (HotCategoryView) list.getAdapter().getView(0, null, list);
        // The hot cards and the category rows load separately, so the wait needs both the two
        // cards and the four rows.
        waitFor(() -> hot.getChildCount() == 2 && a.secondaryAdapter.getCount() == 4);
        View row = a.secondaryAdapter.getView(0, null, list);
        assertEquals("工具", ((TextView) row.findViewById(R.id.title)).getText().toString());
        GridView grid = row.findViewById(R.id.category_grid);
        assertEquals(2, grid.getAdapter().getCount());
        // The second cell of the first group opens CategoryDetailActivity with that cell's title,
        // root category id 101 and the group's two subcategories.
        grid.getAdapter().getView(1, null, grid).performClick();
        Intent i = next(a, CategoryDetailActivity.class);
        assertEquals("实用工具", i.getStringExtra("CATEGORY_DETAIL_ACTIVITY_TITLE"));
        assertEquals(101, i.getLongExtra("ROOT_CATEGORY_DETAIL_ACTIVITY_CATEGORYID", 0));
        assertEquals(2, ((List<?>) i.getSerializableExtra("CATEGORY_DETAIL_ACTIVITY_SUBCATEGORY")).size());
        TextView card = (TextView) hot.getChildAt(0);
        // The card's background becomes a BitmapDrawable only once its image has loaded, so the
        // click happens on a fully loaded card.
        waitFor(() -> card.getBackground() instanceof BitmapDrawable);
        card.performClick();
        // The hot card opens GameConsoleActivity with category id 14706.
        assertEquals(14706, next(a, GameConsoleActivity.class).getLongExtra("com.tencent.assistant.CATATORY_ID", 0));
    }

    @Test
    public void gameCategoryCellOpensItsAppsInGameCategoryDetailAndSubTagReloadsThem() {
        GameTabActivity a = start(GameTabActivity.class);
        a.viewPagerManager.setCurrentItem(2);
        // The game category page shows two cells.
        waitFor(() -> a.secondaryAdapter.getCount() == 2);
        a.secondaryAdapter.getView(0, null, listOf(a.getWindow().getDecorView(), x -> x == a.secondaryAdapter)).performClick();
        Intent i = next(a, GameTabCategoryDetailAcitivity.class);
        // The detail screen goes into started so destroy tears it down too.
        started.add(Robolectric.buildActivity(GameTabCategoryDetailAcitivity.class, i).setup());
        Activity detail = started.get(started.size() - 1).get();
        // The expected apps are every record of category 201, in the server's order.
        List<Long> games = server.apps.stream().filter(x -> x.cat == 201).map(x -> x.id).collect(Collectors.toList());
        Adapter[] apps = new Adapter[1];
        // No field reaches the detail list, so each poll searches the tree for a list whose first
        // item is an app and keeps its unwrapped adapter in apps[0] for the later wait.
        waitFor(() -> {
            ListView l = listOf(detail.getWindow().getDecorView(), x -> x.getCount() > 0 && x.getItem(0) instanceof SimpleAppModel);
            apps[0] = l == null ? null : ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter();
            return apps[0] != null && ids(apps[0]).equals(games);
        });
        GridView tags = detail.findViewById(R.id.category_indicator_layout);
        List<String> names = new ArrayList<>();
        for (int t = 0; t < tags.getAdapter().getCount(); t++) names.add(((TextView) tags.getAdapter().getView(t, null, tags)).getText().toString());
        assertEquals(List.of("全部", "益智", "棋牌"), names);
        // Tag 2 reloads the same adapter with the apps tagged 2012, asked for in a
        // GetCategoryAppsRequest with id 2012 and type 4.
        tags.getAdapter().getView(2, null, tags).performClick();
        List<Long> cards = server.apps.stream().filter(x -> x.tags.contains("2012")).map(x -> x.id).collect(Collectors.toList());
        waitFor(() -> ids(apps[0]).equals(cards));
        assertTrue(server.received("GetCategoryAppsRequest").stream().map(r -> (GetCategoryAppsRequest) r.request())
                .anyMatch(q -> q.id == 2012 && q.type == 4));
    }

    @Test
    public void localApkChangeRefreshesTheButtons() throws Exception {
        DownloadStoreTest.fresh(LocalApkManager.class); // a manager that hears this test's application
        SoftwareTabActivity a = start(SoftwareTabActivity.class);
        ListView list = listOf(a.getWindow().getDecorView(), x -> x == a.primaryAdapter);
        // More than two laid-out children means child 2 exists.
        waitFor(() -> list.getChildCount() > 2);
        assertEquals(a.getString(R.string.download), buttonText(list.getChildAt(2)));
        UpdateListActivityTest.install("com.standin.app3", 103);
        // Installing version 103 of com.standin.app3 and broadcasting PACKAGE_ADDED lets the fresh
        // LocalApkManager see it; after idling, the row's button reads Open instead of Download.
        a.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.standin.app3")));
        idle(300);
        assertEquals(a.getString(R.string.open), buttonText(list.getChildAt(2)));
    }
}
