/*
 * Drives each list screen in Robolectric against the server inherited from StoreTest. The server's
 * failing, withdrawn and pageLimit fields make chosen requests fail, hide apps or cut pages short,
 * and restore resets them after every test. The helpers read what a screen shows: names in a row
 * group, app ids in an adapter (-1 for cards), which error page is up, and scrolling to the end to
 * pull in the next page. The tests check first pages, paging, error pages with retry, and the
 * intents each screen starts, using waitFor and idle to let answers arrive.
 */
package app.tencent.assistant.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.GetCategoryAppsRequest;
import com.tencent.assistant.protocol.jce.TagGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import qd.tencent.assistant.smartcard.data.AppCardData;
import qd.tencent.assistant.smartcard.data.ColorCardListWithType;
import qd.tencent.assistant.smartcard.data.SubjectCardData;
import standin.StoreTest;

/** The list screens of app.tencent.assistant.activity against the store stand-in. */
public class ListScreensTest extends StoreTest {
    @After
    public void restore() {
        // Clearing the server state keeps a failure or short page set in one test from leaking
        // into the next.
        server.failing.clear();
        server.withdrawn.clear();
        server.pageLimit = Integer.MAX_VALUE;
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity from create through resume until it is visible, so its first
        // load has already been started when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * network(false) saves the active NetworkInfo before clearing it, and network(true) restores
     * the saved one, so the calls must go false and then true; calling true first would set null.
     */
    static void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) AstApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!up) saved = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(up ? saved : null);
    }

    private static NetworkInfo saved;

    /** Scrolls the list to its end (its footer shows) and lets the answer arrive. */
    public static void scrollToEnd(ListView list) {
        // Each pass scrolls one list height and lays the list out again so getLastVisiblePosition
        // updates, and the cap of 30 passes stops a list that never reaches its end.
        for (int i = 0; i < 30 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(list.getHeight());
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        }
        // Gives the load-more request time to be sent and answered.
        idle(300);
    }

    private static List<String> texts(ViewGroup group) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            // A row is either a plain TextView or a layout holding a name TextView, and both forms
            // are read.
            l.add(v instanceof TextView ? ((TextView) v).getText().toString() : ((TextView) v.findViewById(R.id.name)).getText().toString());
        }
        return l;
    }

    private static List<Long> ids(Adapter a) {
        List<Long> l = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            Object o = a.getItem(i);
            // An app row yields its appId whether it holds AppCardData or a plain SimpleAppModel;
            // any other item, such as a smart card, yields -1, which is how the discover test
            // finds its card positions.
            l.add(o instanceof AppCardData ? ((AppCardData) o).getApp().appId : o instanceof SimpleAppModel ? ((SimpleAppModel) o).appId : -1L);
        }
        return l;
    }

    private static int errorType(Activity a) {
        NormalErrorPage page = a.findViewById(R.id.error_page);
        // Maps the error page to 3 when it shows the no-network text, 1 for the empty text, 2 for
        // any other text, and 0 when hidden; tests wait on these codes.
        return page.isShown() ? ((TextView) page.getChildAt(0)).getText().equals(a.getString(R.string.error_page_no_network)) ? 3
                : ((TextView) page.getChildAt(0)).getText().equals(a.getString(R.string.error_page_empty)) ? 1 : 2 : 0;
    }

    /**
     * The error page's second child is clicked as its retry button.
     */
    private static void retry(Activity a) {
        ((NormalErrorPage) a.findViewById(R.id.error_page)).getChildAt(1).performClick();
    }

    @Test
    public void homeCategoriesListSoftwareAndGamesAndOpenDetail() {
        HomeCategoryActivity a = start(HomeCategoryActivity.class, null);
        waitFor(() -> a.categoryView.isShown());
        List<String> soft = texts(a.findViewById(R.id.list1));
        soft.addAll(texts(a.findViewById(R.id.list3)));
        // list1 and list3 together hold the software categories, while list2 holds the games.
        assertEquals(List.of("工具", "社交", "影音", "阅读"), soft);
        assertEquals(List.of("休闲益智", "动作冒险"), texts(a.findViewById(R.id.list2)));
        ((ViewGroup) a.findViewById(R.id.list2)).getChildAt(1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CategoryDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(202L, next.getLongExtra("ROOT_CATEGORY_DETAIL_ACTIVITY_CATEGORYID", 0));
        assertEquals("动作冒险", next.getStringExtra("CATEGORY_DETAIL_ACTIVITY_TITLE"));
    }

    @Test
    public void homeCategoriesNoNetworkPageThenServerErrorAndRetry() {
        // Starting offline makes the first screen show the no-network page, code 3.
        network(false);
        HomeCategoryActivity a = start(HomeCategoryActivity.class, null);
        waitFor(() -> errorType(a) == 3);
        retry(a);
        // Retrying while still offline only shows a toast and does not load.
        assertEquals(a.getString(R.string.dialog_not_found_activity), ShadowToast.getTextOfLatestToast());
        network(true);
        // With the network back, the failing category request makes the new screen show the
        // server-error page, code 2.
        server.failing.add("GetAppCategoryRequest");
        HomeCategoryActivity b = start(HomeCategoryActivity.class, null);
        waitFor(() -> errorType(b) == 2);
        server.failing.clear();
        retry(b);
        // Once the failure is cleared, retry shows the progress bar first and then the categories.
        assertTrue(b.progressBar.isShown());
        waitFor(() -> b.categoryView.isShown());
        assertEquals(3, ((ViewGroup) b.findViewById(R.id.list1)).getChildCount());
    }

    @Test
    public void categoryDetailShowsAllAndTagsReloadsByTagAndLoadsMore() {
        ArrayList<TagGroup> tags = new ArrayList<>();
        for (long id : new long[] {2021, 2022}) {
            TagGroup g = new TagGroup();
            g.setTagGroupId(id);
            g.setTagGroupName(id == 2021 ? "动作" : "竞速");
            tags.add(g);
        }
        // Four apps per page makes paging visible: ids 41 to 47 on the first page and 49 to 55 on
        // the second.
        server.pageLimit = 4;
        CategoryDetailActivity a = start(CategoryDetailActivity.class, new Intent().putExtra("CATEGORY_DETAIL_ACTIVITY_TITLE", "动作冒险")
                .putExtra("ROOT_CATEGORY_DETAIL_ACTIVITY_CATEGORYID", 202L).putExtra("CATEGORY_DETAIL_ACTIVITY_SUBCATEGORY", tags)
                .putExtra("preActivityTagName", 3002));
        GridView grid = a.findViewById(R.id.category_indicator_layout);
        waitFor(() -> a.findViewById(R.id.applist).isShown());
        // Three cells: the first labelled 全部, then the two tag groups passed in the intent.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("全部", ((Button) grid.getAdapter().getView(0, null, grid)).getText());
        assertEquals(List.of(41L, 43L, 45L, 47L), ids(a.appAdapter));
        ListView list = (ListView) ((ViewGroup) a.findViewById(R.id.applist)).getChildAt(0);
        scrollToEnd(list);
        waitFor(() -> a.appAdapter.getCount() == 8);
        assertEquals(List.of(41L, 43L, 45L, 47L, 49L, 51L, 53L, 55L), ids(a.appAdapter));
        // Cell 2 is the second tag, 2022, and its answer starts with ids 43, 47, 51 and 55.
        grid.getAdapter().getView(2, null, grid).performClick();
        waitFor(() -> a.appAdapter.getCount() >= 4 && ids(a.appAdapter).get(0) == 43L); // the footer shows: page 2 may follow
        assertEquals(List.of(43L, 47L, 51L, 55L), ids(a.appAdapter).subList(0, 4));
        // Index 2 is the third category request, which comes after the two page loads and is the
        // tag reload.
        GetCategoryAppsRequest last = (GetCategoryAppsRequest) server.received("GetCategoryAppsRequest").get(2).request();
        assertEquals(2022L, last.id);
        assertEquals(4, last.type);
    }

    @Test
    public void categoryDetailWithoutExtrasShowsTheErrorPageAndItsRetryLoadsTheRoot() {
        // With no extras the screen shows the server-error page at once, and its retry loads the
        // root category with id 0.
        CategoryDetailActivity a = start(CategoryDetailActivity.class, new Intent());
        assertEquals(2, errorType(a));
        retry(a);
        waitFor(() -> a.appAdapter.getCount() > 0);
        assertEquals(0L, ((GetCategoryAppsRequest) server.received("GetCategoryAppsRequest").get(0).request()).id);
    }

    @Test
    public void gameConsolePagesThroughTaggedGamesAndToastsLaterPageError() {
        // Five per page: the first page holds 41 to 45, and the second brings the count to 10.
        server.pageLimit = 5;
        GameConsoleActivity a = start(GameConsoleActivity.class, new Intent().putExtra("activityTitleName", "精品单机"));
        waitFor(() -> a.listView.isShown());
        assertEquals(List.of(41L, 42L, 43L, 44L, 45L), ids(a.adapter));
        scrollToEnd(a.listView);
        waitFor(() -> a.adapter.getCount() == 10);
        // Failing the third page must keep the ten loaded games and the list on screen, and only
        // show a toast.
        server.failing.add("GetCategoryAppsRequest");
        scrollToEnd(a.listView);
        waitFor(() -> a.getString(R.string.is_next_page_error_happen).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, a.adapter.getCount());
        assertTrue(a.listView.isShown());
    }

    @Test
    public void gameConsoleEmptyFirstAnswerShowsEmptyPage() {
        // Withdrawing ids 41 to 52 leaves the first answer empty, so the empty page (code 1) shows
        // instead of the list.
        for (long k = 41; k <= 52; k++) server.withdrawn.add(k);
        GameConsoleActivity a = start(GameConsoleActivity.class, null);
        waitFor(() -> errorType(a) == 1);
        assertFalse(a.listView.isShown());
    }

    @Test
    public void discoverInsertsSmartCardsAtTheirPositionsAndPages() {
        GetDiscoverActivity a = start(GetDiscoverActivity.class, new Intent().putExtra("title", "发现"));
        waitFor(() -> a.listView.isShown());
        // Twelve items with smart cards at positions 2 and 5; the -1 entries in the id list mark
        // those card positions.
        assertEquals(12, a.adapter.getCount());
        assertTrue(a.adapter.getItem(2) instanceof ColorCardListWithType);
        assertTrue(a.adapter.getItem(5) instanceof SubjectCardData);
        assertEquals(List.of(1L, 2L, -1L, 3L, 4L, -1L, 5L), ids(a.adapter).subList(0, 7));
        scrollToEnd(a.listView);
        waitFor(() -> a.adapter.getCount() == 22);
        // After paging there are 22 items, and position 12, the first after the original twelve,
        // holds app 11.
        assertEquals(11L, ((AppCardData) a.adapter.getItem(12)).getApp().appId);
        // Builds a view for the subject card at position 5.
        assertTrue(a.adapter.getView(5, null, a.listView) != null);
    }

    @Test
    public void gameChannelListsGamesThenErrorAndEmptyStates() {
        GameChannelActivity a = start(GameChannelActivity.class, null);
        waitFor(() -> a.adapter.getCount() > 0);
        // The channel's first answer lists 20 games, with no error page shown.
        assertEquals(20, a.adapter.getCount());
        assertEquals(0, errorType(a));
        server.failing.add("GetGameChannelRequest");
        GameChannelActivity b = start(GameChannelActivity.class, null);
        waitFor(() -> errorType(b) == 2);
        server.failing.clear();
        // Withdrawing all 20 games (41 to 60) empties the retried answer, so the screen moves from
        // the error page (2) to the empty page (1).
        for (long k = 41; k <= 60; k++) server.withdrawn.add(k);
        retry(b);
        waitFor(() -> errorType(b) == 1);
    }

    @Test
    public void sameTagAppsListAndMore() {
        server.pageLimit = 4;
        // The tag's own app is 41, and the list then starts at 42.
        ShowSameTagAppsActivity a = start(ShowSameTagAppsActivity.class, new Intent().putExtra("tag_id", "14706").putExtra("tag_name", "精品单机")
                .putExtra("tag_app_id", "41").putExtra("tag_pkg_name", "com.standin.app41"));
        ListView list = a.findViewById(R.id.author_applist);
        waitFor(list::isShown);
        assertEquals(List.of(42L, 43L, 44L, 45L), ids(list.getAdapter()).subList(0, 4));
        // The adapter's last row is a TextView with the more text, and clicking it loads further
        // apps until the adapter holds 10 items.
        TextView more = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals(a.getString(R.string.same_tag_more), more.getText());
        more.performClick();
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals(46L, (long) ids(list.getAdapter()).get(4));
    }
}
