/*
 * Checks that taking the update list activity through pause, stop and destroy stores the splash
 * list fetched from the server, and that a saved entry whose end time has passed is dropped.
 */
package com.tencent.assistant.manager;

import static org.junit.Assert.assertFalse;

import android.database.Cursor;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.UpdateListActivity;
import com.tencent.assistant.db.DbHelper;
import com.tencent.assistant.db.table.SplashInfoTable;
import com.tencent.assistant.model.SplashInfoModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.StoreTest;

public class SplashInfoManagerTest extends StoreTest {
    private static List<Long> storedIds() {
        List<Long> ids = new ArrayList<>();
        // Reads every id in splash_info; the try block closes the cursor.
        try (Cursor c = DbHelper.get(AstApp.getInstance()).getReadableDatabase().query("splash_info", new String[] {"id"}, null, null, null, null, null)) {
            while (c.moveToNext()) {
                ids.add(c.getLong(0));
            }
        }
        return ids;
    }

    @Test
    public void leavingTheAppStoresTheSplashListAndDropsExpiredEntries() {
        SplashInfoModel expired = new SplashInfoModel();
        expired.id = 400;
        // endTime is in seconds, so this is one minute ago.
        expired.endTime = System.currentTimeMillis() / 1000 - 60;
        new SplashInfoTable().save(expired);
        Robolectric.buildActivity(UpdateListActivity.class).setup().pause().stop().destroy();
        // Id 501 appearing shows that the new list is stored; only then is the expired row
        // checked.
        waitFor(() -> storedIds().contains(501L));
        assertFalse(storedIds().contains(400L));
    }
}
