/*
 * Offers two app-wide actions: posting the not-enough-space dialog to the main thread, and sending
 * the user to the home screen.
 */
package com.tencent.assistant.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Small app-wide actions.
 */
public class FunctionUtils {
    /** Offers, on the main thread, to free space for the download or install named by key. */
    public static void whenSpaceNotEnough(String key) {
        // Posting lets any thread ask for the dialog; the dialog itself is built later on the main
        // looper.
        HandlerUtils.getMainHandler().post(new NotEnoughSpaceDialogRunnable(key));
    }

    /** Shows the home screen, leaving the app running. */
    public static void gotoBackground(Activity activity) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // Starts the launcher in its own task, so this app's task stays as it is.
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(home);
    }
}
