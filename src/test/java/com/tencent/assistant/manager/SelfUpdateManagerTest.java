/*
 * Runs the self-update flow end to end on wifi with storage to spare. An update check from the
 * update list activity opens a dialog. Pressing its update-now button downloads the package. The
 * test ends at the ACTION_VIEW intent that hands the 300000-byte file to the installer.
 */
package com.tencent.assistant.manager;

import static com.tencent.assistant.activity.UpdateListActivityTest.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.activity.UpdateListActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import standin.StoreTest;

public class SelfUpdateManagerTest extends StoreTest {
    /**
     * Depth-first search for the first Button whose text equals the given text; unlike find in the
     * download base class, it does not require the view to be shown.
     */
    private static Button button(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
            return (Button) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = button(((ViewGroup) v).getChildAt(i), text);
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        wifi();
        // 100000 free blocks of 4096 bytes make 409,600,000 bytes, ample for the download.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        BaseActivity activity = Robolectric.buildActivity(UpdateListActivity.class).setup().get();
        SelfUpdateManager.getInstance().requestUpdateInfo(true);
        waitFor(() -> activity.getCurrentDialog() != null && activity.getCurrentDialog().isShowing());
        Dialog dialog = activity.getCurrentDialog();
        button(dialog.getWindow().getDecorView(), activity.getString(R.string.self_update_now)).performClick();
        // peek leaves the intent queued, so the next line can take it with getNextStartedActivity.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(shadowOf(app).peekNextStartedActivity().getAction()));
        File apk = new File(shadowOf(app).getNextStartedActivity().getData().getPath());
        assertTrue(apk.isFile());
        assertEquals(300000, apk.length());
    }
}
