/*
 * Builds CompetitiveTabActivity against the test server and checks the feed that
 * SmartCardDataManager assembles: item types by slot, dual app cards, banners, quick entrances,
 * the activity popup, the tips bar and download buttons. Engines, managers and AppConfig are
 * process-wide singletons, so dropStaleTabs detaches earlier activities, resets the cached first
 * page and card data and deletes this file's downloads before each test. restore clears server
 * failures and the auto-update flag afterwards. start waits for viewReady, while create returns at
 * once for tests that watch the loading or error states.
 */
package com.tencent.assistant.activity;

import static com.tencent.assistant.activity.UpdateListActivityTest.task;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadStoreTest;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.BaseEngine;
import com.tencent.assistant.module.HomePageEngine;
import com.tencent.assistant.protocol.jce.ColorCardItem;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.tencent.assistant.activity.GameConsoleActivity;
import app.tencent.assistant.activity.GetDiscoverActivity;
import app.tencent.assistant.manager.SmartCardDataManager;
import qd.tencent.assistant.engine.ActivityInfoEngine;
import qd.tencent.assistant.module.timer.job.AutoUpdateAppManager;
import qd.tencent.assistant.module.timer.job.AutoUpdateAppScheduleJob;
import qd.tencent.assistant.smartcard.component.HorizonScrollLayout;
import qd.tencent.assistant.smartcard.data.ColorCardList;
import qd.tencent.assistant.smartcard.data.DualAppCardData;
import qd.tencent.assistant.smartcard.data.DualColorCardList;
import qd.tencent.assistant.smartcard.data.SubjectCardData;
import standin.StoreTest;
import tencent.assistant.shortcut.ChannelPrefs;

/** The home feed tab against the store stand-in (first page: quick entrances, topic, banners, then two apps a card). */
public class CompetitiveTabActivityTest extends StoreTest {
    /** Tab activities left alive by earlier tests (any class) would hear this test's answers first: drop them. */
    @Before
    public void dropStaleTabs() throws Exception {
        // listeners is private in BaseEngine, so reflection reaches it; removing old tabs and
        // ActivityInfoCallback listeners leaves the activity this test builds as the one that gets
        // the replies.
        Field f = BaseEngine.class.getDeclaredField("listeners");
        f.setAccessible(true);
        for (BaseEngine e : new BaseEngine[] {HomePageEngine.getInstance(), ActivityInfoEngine.getInstance()})
            ((List<?>) f.get(e)).removeIf(l -> l instanceof CompetitiveTabActivity || l instanceof ActivityInfoCallback);
        DownloadStoreTest.fresh(LocalApkManager.class); // one that knows this test's installed packages
        AstApp.getTaskRunnable().run(); // the app's start (once a process), before the downloads a test makes
        HomePageEngine.getInstance().getItems().clear(); // each test's tab loads the first page afresh
        // Clearing the card data as well makes the slot types come only from this test's page.
        SmartCardDataManager.getInstance().clear();
        dropTasks();
    }

    @After
    public void restore() {
        server.failing.clear();
        ChannelPrefs.setAutoUpdateAppRequested(false);
        dropTasks();
    }

    /** The downloads these tests start (and an earlier test may have left). */
    private static void dropTasks() {
        for (DownloadInfo d : new ArrayList<>(DownloadProxy.getInstance().getAllTasks()))
            if (d.packageName.matches("com.standin.app(7|14)")) DownloadProxy.getInstance().deleteDownload(d.title);
    }

    private static CompetitiveTabActivity create() {
        return Robolectric.buildActivity(CompetitiveTabActivity.class).setup().get();
    }

    private static CompetitiveTabActivity start() {
        CompetitiveTabActivity a = create();
        // viewReady marks the first page as shown.
        waitFor(() -> a.viewReady);
        return a;
    }

    private static View card(CompetitiveTabActivity a, int position) {
        // Binds the card at a position with the feed list as parent, as the list itself would.
        return a.listAdapter.getView(position, null, a.findViewById(R.id.list_view));
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity a, Class<?> screen) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void feedShowsFixedCardsAtSlotsTwoAppsACardAndNextPageOnScroll() {
        CompetitiveTabActivity a = start();
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < 5; i++) types.add(SmartCardDataManager.getInstance().getItemType(i));
        // Types 1, 3 and 5 fill the fixed slots 0 to 2, and 4 marks the dual app cards after them.
        assertEquals(List.of(1, 3, 5, 4, 4), types);
        // Item 3 is the first dual card: column_a shows getApp and column_b getSecondaryApp.
        DualAppCardData d = (DualAppCardData) a.listAdapter.getItem(3);
        View v = card(a, 3);
        assertEquals(d.getApp().appName, text(v.findViewById(R.id.column_a), R.id.soft_name));
        assertEquals(d.getSecondaryApp().appName, text(v.findViewById(R.id.column_b), R.id.soft_name));
        ImageView icon = v.findViewById(R.id.column_a).findViewById(R.id.soft_icon);
        waitFor(() -> ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 32); // the stand-in's PNG, not the 16 px default
        ImageView again = card(a, 3).findViewById(R.id.column_a).findViewById(R.id.soft_icon);
        assertEquals(32, ((BitmapDrawable) again.getDrawable()).getBitmap().getWidth()); // rebinding shows a cached icon at once
        int apps = SmartCardDataManager.getInstance().getAppModels().size();
        ListView list = a.findViewById(R.id.list_view);
        // Selecting the last item should fetch the next page, which shows up as a longer app model
        // list.
        list.setSelection(list.getCount() - 1);
        waitFor(() -> SmartCardDataManager.getInstance().getAppModels().size() > apps);
    }

    @Test
    public void withoutQuickEntrancesSlotZeroHoldsApps() {
        SimpleAppModel x = new SimpleAppModel(), y = new SimpleAppModel();
        x.packageName = "a.x";
        y.packageName = "a.y";
        ColorCardItem banner = new ColorCardItem();
        banner.type = 2;
        banner.position = 1;
        // With no quick entrance or topic data, the type 2 banner at position 1 takes slot 1 (type
        // 5), and the three apps make two app cards (type 4) around it, so slot 0 holds apps.
        SmartCardDataManager.getInstance().updateCards(List.of(x, y, x), List.of(banner), null);
        assertEquals(List.of(4, 5, 4), List.of(SmartCardDataManager.getInstance().getItemType(0),
                SmartCardDataManager.getInstance().getItemType(1), SmartCardDataManager.getInstance().getItemType(2)));
    }

    @Test
    public void networkErrorShowsErrorViewAndRetryReloads() {
        server.failing.add("GetHomepageRequest");
        // GetHomepageRequest fails, so create is used: viewReady would never come.
        CompetitiveTabActivity a = create();
        waitFor(() -> a.errorView.getVisibility() == View.VISIBLE);
        server.failing.clear();
        ((ViewGroup) a.errorView).getChildAt(1).performClick();
        assertEquals(View.GONE, a.errorView.getVisibility());
        assertEquals(View.VISIBLE, a.loadingView.getVisibility());
        waitFor(() -> a.viewReady && a.loadingView.getVisibility() == View.GONE);
    }

    @Test
    public void bannerPagesDotsAutoScrollAndTapOpensLink() {
        CompetitiveTabActivity a = start();
        View banner = card(a, 2).findViewById(R.id.column_a);
        HorizonScrollLayout pages = banner.findViewById(R.id.images);
        ViewGroup dots = banner.findViewById(R.id.points);
        assertEquals(3, pages.getChildCount());
        assertEquals(3, dots.getChildCount()); // drawn before the first auto-scroll
        // Ten seconds of main-looper time auto-advance the banner once, to screen 1; the dot count
        // stays three.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, pages.getCurrentScreen());
        assertEquals(3, dots.getChildCount());
        // The picture on page 1 opens GetDiscoverActivity.
        pages.getChildAt(1).findViewById(R.id.pic).performClick();
        next(a, GetDiscoverActivity.class);
    }

    @Test
    public void quickEntrancesShowFourNamesAndTapOpensLink() {
        CompetitiveTabActivity a = start();
        View q = card(a, 0);
        assertEquals(List.of("更新", "装机必备", "发现好应用", "精品单机"), List.of(text(q, R.id.item_name_first),
                text(q, R.id.item_name_second), text(q, R.id.item_name_third), text(q, R.id.item_name_fourth)));
        q.findViewById(R.id.item_layout_fourth).performClick();
        // The fourth entrance opens GameConsoleActivity with category id 14706.
        assertEquals(14706L, next(a, GameConsoleActivity.class).getLongExtra("com.tencent.assistant.CATATORY_ID", 0));
    }

    @Test
    public void cardButtonStartsDownloadAndCardTapOpensDetail() {
        CompetitiveTabActivity a = start();
        // Card 9's right column: its download button queues a task, and a tap on the column opens
        // AppDetailActivity with the model in simpleModeInfo.
        View column = card(a, 9).findViewById(R.id.column_b);
        SimpleAppModel app = ((DualAppCardData) a.listAdapter.getItem(9)).getSecondaryApp();
        column.findViewById(R.id.download_button).performClick();
        assertNotNull(task(app.packageName));
        column.performClick();
        Intent i = next(a, AppDetailActivity.class);
        assertEquals(app.appId, ((SimpleAppModel) i.getSerializableExtra("simpleModeInfo")).appId);
    }

    @Test
    public void refreshWithFewerQuickEntrancesHidesTheOldOnes() {
        CompetitiveTabActivity a = start();
        View q = card(a, 0);
        SmartCardDataManager m = SmartCardDataManager.getInstance();
        List<Object> colour = new ArrayList<Object>(((ColorCardList) m.getItem(0)).getColorCards().subList(0, 2));
        colour.addAll(((DualColorCardList) m.getItem(2)).getPrimaryCards());
        colour.addAll(((DualColorCardList) m.getItem(2)).getSecondaryCards());
        // Refreshes with only the first two quick entrances but the same apps, banners and topic.
        m.updateCards(new ArrayList<Object>(m.getAppModels()), colour, List.of(((SubjectCardData) m.getItem(1)).getSubjectCard()));
        assertSame(q, card(a, 0)); // the list binds its view for the slot again
        // The second entrance keeps its data and stays visible.
        assertEquals(View.VISIBLE, q.findViewById(R.id.item_layout_second).getVisibility());
        assertEquals(View.INVISIBLE, q.findViewById(R.id.item_layout_third).getVisibility()); // not the old name and link
    }

    @Test
    public void activityPopupShowsOnceClosesAndPictureOpensLink() {
        AppConfig.getInstance().setValue("entry_valid_activity_1", true); // AppConfig outlives a test
        CompetitiveTabActivity a = start();
        // The popup follows the GetActivityInfoRequest answer, so it appears asynchronously after
        // start.
        waitFor(() -> a.activityDialog != null && a.activityDialog.isShowing());
        a.activityDialog.findViewById(R.id.activity_pic).performClick();
        // The popup's picture opens GetDiscoverActivity with bannerId 1.
        assertEquals("1", next(a, GetDiscoverActivity.class).getStringExtra("bannerId"));
        a.activityDialog.findViewById(R.id.activity_close).performClick();
        assertFalse(a.activityDialog.isShowing());
        CompetitiveTabActivity b = start();
        // A second tab sends the second activity-info request; after its answer and 300 ms of
        // idling it has no dialog at all, so the popup shows only once.
        waitFor(() -> server.received("GetActivityInfoRequest").size() == 2);
        idle(300);
        assertNull(b.activityDialog);
    }

    @Test
    public void tipsBarShowsPendingAutoUpdateInstallsAndCloses() {
        UpdateListActivityTest.wifi();
        UpdateListActivityTest.install("com.standin.app7", 106);
        ChannelPrefs.setAutoUpdateAppRequested(true);
        AppConfig.getInstance().setRootGranted(false); // no silent install (AppConfig outlives a test): the update waits
        AutoUpdateAppScheduleJob.getInstance().stop(); // an earlier test's app init may have left it started
        // Restarting the job runs an auto-update pass for com.standin.app7, installed at 106. The
        // wait needs both the tips flag and the finished download, since either can come first.
        AutoUpdateAppScheduleJob.getInstance().start();
        waitFor(() -> AutoUpdateAppManager.getInstance().isLastUpdateWaitPopTips() && task("com.standin.app7") != null
                && task("com.standin.app7").state == DownloadState.SUCC);
        // Stopping the job keeps it from changing the pending state while the tab is checked.
        AutoUpdateAppScheduleJob.getInstance().stop();
        String pending = AutoUpdateAppManager.getInstance().getUpdatedAppName(); // 新闻早报, or one an earlier test left waiting
        CompetitiveTabActivity a = start();
        waitFor(() -> a.tipsView.getVisibility() == View.VISIBLE);
        // The bar text puts the pending app name into channel_auto_update_no_install_tips.
        assertEquals(a.getString(R.string.channel_auto_update_no_install_tips, pending), a.tipsView.getText().toString());
        // Tapping the bar closes it.
        a.tipsView.performClick();
        assertEquals(View.GONE, a.tipsView.getVisibility());
    }
}
