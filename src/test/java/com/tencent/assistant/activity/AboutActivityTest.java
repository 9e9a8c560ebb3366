/*
 * Tests AboutActivity's policy link and its long-press debug dialog, whose button to the debug
 * page shows only when can_show_dev_page is "true". It then drives DActivity, whose list rows each
 * hold an input and a submit button. The run helper fills a row's first input, clicks submit and
 * idles. Each step checks that row's result: a changed channel, an opened detail page, a search
 * request, a cleared setting, shown records, server toasts, a push request and removed downloads.
 */
package com.tencent.assistant.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.Global;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.module.AppStateCalculator;
import com.tencent.assistant.protocol.jce.SearchAppRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StoreTest;

public class AboutActivityTest extends StoreTest {
    /**
     * Set by the debug-page test before any call to run, which reads rows from it.
     */
    private DActivity debug;

    @Test
    public void policyLinkOpensTheBrowserAndLongPressShowsDebugInfoAndWhereAllowedTheDebugPage() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        a.findViewById(R.id.about_link).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(a.getString(R.string.channel_about_policy_url), web.getStringExtra("com.tencent.assistant.BROWSER_URL"));
        View version = a.findViewById(R.id.about_version);
        // With the flag "false" the dialog still shows channel info, but its positive button is
        // hidden (GONE).
        AppConfig.getInstance().setValue("can_show_dev_page", "false");
        assertTrue(version.performLongClick());
        AlertDialog info = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shadowOf(info).getMessage().toString().contains("channel: " + Global.getChannelId()));
        assertEquals(View.GONE, info.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        AppConfig.getInstance().setValue("can_show_dev_page", "true");
        version.performLongClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's work is posted, so the started activity only appears after idling.
        idle(50);
        assertEquals(DActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Runs debug row position with its first input set to value (when given); returns the row. */
    private View run(int position, String value) {
        // Rows come straight from the adapter's getView, so the row is built without the list
        // laying it out.
        ListView list = debug.findViewById(R.id.list_view);
        View row = list.getAdapter().getView(position, null, list);
        // The input sits at debug_bottom → first child group → first child, and is filled only
        // when a value is given.
        if (value != null) ((EditText) ((ViewGroup) ((ViewGroup) row.findViewById(R.id.debug_bottom)).getChildAt(0)).getChildAt(0)).setText(value);
        row.findViewById(R.id.submit).performClick();
        idle(50);
        return row;
    }

    @Test
    public void debugPageActionsDoWhatTheySay() {
        debug = Robolectric.buildActivity(DActivity.class).setup().get();
        // Row 0 sets the channel id to the typed "77" and confirms with a toast.
        run(0, "77");
        assertEquals("77", Global.getChannelId());
        assertEquals("修改渠道号成功:77", ShadowToast.getTextOfLatestToast());
        run(1, "com.standin.app5");
        Intent detail = shadowOf(debug).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("com.standin.app5", detail.getStringExtra("com.tencent.assistant.PACKAGE_NAME"));
        // Row 2 sends a SearchAppRequest whose keyword is the typed text and whose scene is 2007.
        run(2, "计算");
        waitFor(() -> !server.received("SearchAppRequest").isEmpty());
        SearchAppRequest search = (SearchAppRequest) server.received("SearchAppRequest").get(0).request();
        assertEquals("计算", search.keyword);
        assertEquals(2007, search.scene);
        AppConfig.getInstance().setValue("key_push_show_time_list", "1");
        run(3, null);
        // The default "x" would come back if the key were gone, so "" shows that row 3 set the
        // value to empty.
        assertEquals("", AppConfig.getInstance().getString("key_push_show_time_list", "x"));
        run(6, null);
        ListView list = debug.findViewById(R.id.list_view);
        // Row 6 writes its output into the same input field; a fresh getView of row 6 is read to
        // find "活动数据".
        View records = ((ViewGroup) list.getAdapter().getView(6, null, list).findViewById(R.id.debug_bottom)).getChildAt(0);
        assertTrue(((EditText) ((ViewGroup) records).getChildAt(0)).getText().toString().contains("活动数据"));
        run(7, null);
        waitFor(() -> "分类 errorCode=0".equals(ShadowToast.getTextOfLatestToast()));
        run(8, null);
        waitFor(() -> "首页 errorCode=0".equals(ShadowToast.getTextOfLatestToast()));
        run(9, null);
        waitFor(() -> !server.received("GetOpRegularInfoRequest").isEmpty());
        // App6's task is asked for first, and the delete broadcast must then leave no task at all.
        DownloadProxy.getInstance().getTaskForApp(AppStateCalculator.toAppModel("com.standin.app6"));
        debug.sendBroadcast(new Intent("com.tencent.delete.download"));
        idle(100);
        assertTrue(DownloadProxy.getInstance().getAllTasks().isEmpty());
    }
}
