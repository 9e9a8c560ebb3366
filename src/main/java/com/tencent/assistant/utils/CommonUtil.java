/*
 * Reads system and display facts and starts other apps, all through AstApp's context.
 */
package com.tencent.assistant.utils;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.qq.AppService.AstApp;

/**
 * Small system helpers.
 */
public class CommonUtil {

    public static int getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static int getScreenWidth() {
        return AstApp.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    /** Four bytes, big-endian. */
    public static byte[] intToBytes(int v) {
        // Example: 0x01020304 becomes {1,2,3,4}, and -1 becomes four bytes of -1.
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    /** Starts the package's launcher activity with the extras; false when it has none or fails. */
    public static boolean launchApp(String packageName, Bundle extras) {
        try {
            Intent intent = AstApp.getInstance().getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null)
                return false;
            if (extras != null)
                intent.putExtras(extras);
            // Needed because the application context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AstApp.getInstance().startActivity(intent);
            return true;
        } catch (Exception e) {
            // Any exception, e.g. an activity that cannot be started, gives false.
            return false;
        }
    }
}
