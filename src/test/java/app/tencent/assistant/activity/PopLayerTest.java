/*
 * Checks the pop layer that opens with the main screen. popLayer resets the shown time, fetches
 * the day's push data until OperatingRecommendManager reports the wanted mode, starts
 * MainActivity, then walks the started intents to the pop layer screen and builds it. Each test
 * sets activity_popup_switch first, true for mode 1 and false for mode 2. Mode 1 is the operating
 * entry with its picture and a button that opens its link and clears the mode; mode 2 is a grid of
 * three recommended apps whose confirm button starts their downloads.
 */
package app.tencent.assistant.activity;

import static com.tencent.assistant.activity.UpdateListActivityTest.task;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.activity.MainActivity;
import com.tencent.assistant.module.OpRegularPushEngine;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.thumbnailCache.ThumbnailCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.tencent.assistant.manager.OperatingRecommendManager;
import standin.EmbeddedTabs;
import standin.StoreTest;
import tencent.assistant.shortcut.ChannelPrefs;

@Config(shadows = {EmbeddedTabs.RealTabHost.class, EmbeddedTabs.RealTabSpec.class, EmbeddedTabs.RealTabActivity.class,
        EmbeddedTabs.TabActivities.class})
public class PopLayerTest extends StoreTest {
    /** Fetches today's pop layer data until the mode is as expected, then opens the app: its pop layer screen. */
    private static <T extends Activity> T popLayer(int mode, Class<T> screen) {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the host's clock (DateUtils) at the real time
        // A shown time of 0 means the layer has not been shown today, so it may appear again.
        AppConfig.getInstance().setValue("pop_layer_showntime", 0L);
        OpRegularPushEngine.getInstance().sendRequest();
        // Waiting for the mode makes sure the push data has arrived before MainActivity decides
        // what to show.
        waitFor(() -> OperatingRecommendManager.getInstance().getPopupMode() == mode);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Gives MainActivity time to start the pop layer screen.
        idle(3200);
        Intent next;
        // Other screens may have been started first, so they are skipped until the wanted class
        // appears; if it never does, getNextStartedActivity returns null and the test fails with
        // an exception.
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!next.getComponent().getClassName().equals(screen.getName()));
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void operatingEntryIsShownOnceWithItsPictureAndItsButtonOpensTheLink() {
        AppConfig.getInstance().setValue("activity_popup_switch", true);
        OperatingActivity activity = popLayer(1, OperatingActivity.class);
        assertEquals("精品单机周", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        ImageView pic = activity.findViewById(R.id.pic);
        waitFor(() -> pic.getDrawable() instanceof BitmapDrawable);
        // assertSame requires the shown bitmap to be the very object cached for the entry's
        // picture.
        assertSame(ThumbnailCache.getInstance().getThumbnail("http://localhost:18080/img/operating/2001.png", 1, null),
                ((BitmapDrawable) pic.getDrawable()).getBitmap()); // the entry's banner
        activity.findViewById(R.id.submit).performClick();
        // The button's link opens GameConsoleActivity.
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameConsoleActivity.class.getName(), link.getComponent().getClassName());
        idle(100);
        assertTrue(activity.isFinishing());
        // After the button, the mode is 0, so the entry is not offered again.
        assertEquals(0, OperatingRecommendManager.getInstance().getPopupMode());
    }

    @Test
    public void recommendEntryOfThreeNewAppsIsShownAndConfirmDownloadsThem() {
        AppConfig.getInstance().setValue("activity_popup_switch", false);
        // The switch is off before the screen opens, so the download path checked is the one with
        // this setting off.
        ChannelPrefs.setWifiWiseDownloadSwitch(false);
        RecommendPopWindowActivity activity = popLayer(2, RecommendPopWindowActivity.class);
        ListAdapter grid = ((GridView) activity.findViewById(R.id.recommend_grid)).getAdapter();
        assertEquals(3, grid.getCount());
        activity.findViewById(R.id.submit).performClick();
        // Each of the three grid apps must end up with a download task, looked up through task()
        // by its package name.
        for (int i = 0; i < 3; i++) {
            String pkg = ((SimpleAppModel) grid.getItem(i)).packageName;
            waitFor(() -> task(pkg) != null);
        }
        // Gives the screen time to finish after the confirm click.
        idle(500);
        assertTrue(activity.isFinishing());
    }
}
