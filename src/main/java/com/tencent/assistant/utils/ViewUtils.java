/*
 * Converts dp and sp to pixels and reads the screen width.
 */
package com.tencent.assistant.utils;

import android.content.Context;
import android.content.res.Resources;

public class ViewUtils {
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values: 3 dp at density 1.5 is 4.5, plus 0.5
        // gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, int dp) {
        return dip2px(context, (float) dp);
    }

    public static int getScreenWidth() {
        // System resources give the default display's metrics with no Context needed.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** sp to px. */
    public static int getSpValueInt(float sp) {
        // scaledDensity includes the user's font scale, unlike density.
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getSpValueInt(int sp) {
        return getSpValueInt((float) sp);
    }
}
