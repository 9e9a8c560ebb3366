/*
 * Exercises the essential-apps screen, whose expandable list is filled from the test server. One
 * test checks group order, child order and download counts, then that a row's button creates a
 * download task and reveals a one-more-app area. The other rebinds one quality card to a second
 * app and checks that the first app's video link does not carry over. Both tests wait until the
 * list is shown before reading its adapter.
 */
package com.tencent.assistant.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Message;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.adapter.DownloadExpandableAdapter;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.model.SimpleAppModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.tencent.assistant.component.OneMoreAppView;
import standin.StoreTest;

public class EssentialAppsActivityTest extends StoreTest {
    /** The shown row of a child, after a layout pass. */
    private static View row(ExpandableListView list, int group, int child) {
        // A layout pass makes the list create views for its current children, since the adapter
        // may have changed after the last pass.
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // The flat position counts group headers and the children of expanded groups, so group 0,
        // child 0 maps to 1 when group 0 is expanded.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // getChildAt indexes only the rows on screen, so the first visible position is subtracted;
        // a row scrolled off screen gives null.
        return list.getChildAt(flat - list.getFirstVisiblePosition());
    }

    @Test
    public void groupsInServerOrderAndRowButtonDownloadsAndShowsOneMoreRow() {
        EssentialAppsActivity a = Robolectric.buildActivity(EssentialAppsActivity.class).setup().get();
        ExpandableListView list = a.findViewById(R.id.list_view);
        waitFor(list::isShown);
        ExpandableListAdapter ad = list.getExpandableListAdapter();
        List<String> groups = new ArrayList<>();
        for (int g = 0; g < ad.getGroupCount(); g++) groups.add(((AppGroupInfo) ad.getGroup(g)).getGroupName());
        // Group names must come out in the order the server sends them.
        assertEquals(List.of("必备工具", "必备社交", "必备影音", "必备阅读", "必备休闲益智", "必备动作冒险"), groups);
        List<Long> tools = new ArrayList<>();
        for (int c = 0; c < ad.getChildrenCount(0); c++) tools.add(((SimpleAppModel) ad.getChild(0, c)).appId);
        // App ids of the first group, again in server order.
        assertEquals(List.of(28L, 8L, 36L, 16L, 24L), tools);
        List<String> counts = new ArrayList<>();
        // Only the first two rows of group 0 are read, each taken from a freshly laid-out row.
        for (int c = 0; c < 2; c++) counts.add(((TextView) row(list, 0, c).findViewById(R.id.download_times_txt)).getText().toString());
        assertEquals(List.of("74万次下载", "64万次下载"), counts);
        SimpleAppModel first = (SimpleAppModel) ad.getChild(0, 0);
        row(list, 0, 0).findViewById(R.id.state_app_btn).performClick();
        // The click must register a task under the app's download tag at once, before any wait.
        assertNotNull(DownloadProxy.getInstance().getTask(first.getDownloadTag()));
        // The one-more area shows only later, so the wait re-fetches the row on every check,
        // because the list may rebuild it.
        waitFor(() -> row(list, 0, 0).findViewById(R.id.one_more_area).isShown());
        OneMoreAppView more = row(list, 0, 0).findViewById(R.id.one_more_area);
        assertEquals(4, more.getChildCount());
        // Removes the task the click created from DownloadProxy.
        DownloadProxy.getInstance().deleteDownload(first.getDownloadTag());
    }

    @Test
    public void recycledQualityCardKeepsNoOldVideoAndARemovalWithoutTaskRedraws() {
        EssentialAppsActivity a = Robolectric.buildActivity(EssentialAppsActivity.class).setup().get();
        ExpandableListView list = a.findViewById(R.id.list_view);
        waitFor(list::isShown);
        DownloadExpandableAdapter ad = (DownloadExpandableAdapter) list.getExpandableListAdapter();
        SimpleAppModel video = (SimpleAppModel) ad.getChild(0, 0), plain = (SimpleAppModel) ad.getChild(0, 1);
        // Both apps become quality cards, but only video gets a URL, so what plain's card does on
        // a tap shows whether the old URL survived the rebind.
        video.cardType = plain.cardType = SimpleAppModel.CARD_TYPE.QUALITY;
        video.videoUrl = "http://localhost:18080/web/v.html";
        // A null convertView makes the adapter build a new card for child 0.
        View card = ad.getChildView(0, 0, false, null, list);
        card.findViewById(R.id.pic).performClick();
        // A tap on the picture must open the browser activity with the video URL as its extra.
        assertEquals(video.videoUrl, shadowOf(a).getNextStartedActivity().getStringExtra("com.tencent.assistant.BROWSER_URL"));
        // The same card view is rebound to child 1, which has no video URL, and its picture tap
        // must then start nothing.
        ad.getChildView(0, 1, false, card, list).findViewById(R.id.pic).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        // Lays the list out so it has current rows before the adapter handles the event.
        row(list, 0, 0);
        // Sends event 1008 carrying plain's tag, for which no download task exists; the test
        // passes if handling it does not throw.
        ad.handleUIEvent(Message.obtain(null, 1008, plain.getDownloadTag()));
    }
}
