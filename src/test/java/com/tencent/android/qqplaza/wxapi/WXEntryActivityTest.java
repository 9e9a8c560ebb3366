/*
 * Checks that WXEntryActivity, when opened with a send-message answer, always finishes itself and
 * shows the share-success toast only for error code 0. A code of -2 must leave no toast at all.
 */
package com.tencent.android.qqplaza.wxapi;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.StoreTest;

public class WXEntryActivityTest extends StoreTest {
    /**
     * Builds and fully starts the activity with an intent carrying the send-message command type
     * and the given error code.
     */
    private static Activity answer(int code) {
        Intent i = new Intent().putExtra(WXAPIFactory.EXTRA_COMMAND_TYPE, WXAPIFactory.COMMAND_SEND_MESSAGE)
                .putExtra(WXAPIFactory.EXTRA_ERR_CODE, code);
        return Robolectric.buildActivity(WXEntryActivity.class, i).setup().get();
    }

    @Test
    public void shareAnswerToastsOnSuccessOnlyAndAlwaysFinishes() {
        assertTrue(answer(-2).isFinishing());
        assertNull(ShadowToast.getLatestToast());
        assertTrue(answer(0).isFinishing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
