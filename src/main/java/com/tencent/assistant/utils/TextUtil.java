/*
 * Parses numbers leniently and formats slot ids, speeds and download counts for display.
 */
package com.tencent.assistant.utils;

import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Text parsing and display helpers.
 */
public class TextUtil {

    /** Three digits, e.g. 4 gives "004". */
    public static String parseSlotId(int slot) {
        // Wider numbers keep all their digits: 1234 stays "1234".
        return String.format("%03d", slot);
    }

    public static int parseIntValue(String s) {
        // Narrows by a cast, so values outside the int range wrap instead of failing.
        return (int) parseLongValue(s);
    }

    /** 0 when s is not a number. */
    public static long parseLongValue(String s) {
        try {
            // trim allows surrounding spaces. A null s throws inside the try and also gives 0.
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** True when the list holds at least one non-empty string. */
    public static boolean listStringNotNull(List<String> list) {
        if (list != null)
            for (String s : list)
                if (!TextUtils.isEmpty(s))
                    return true;
        return false;
    }

    /** Bytes per second as text, e.g. "120K/s". */
    public static String getSpeed(double bytesPerSecond) {
        // The fraction is dropped before formatting: 1536.7 becomes 1536 and prints as "1.5K/s".
        return MemoryUtils.formatSizeM((long) bytesPerSecond) + "/s";
    }

    /** Download count as text with the given number of decimals for 万/亿, e.g. 12345 with 1 gives "1.2万次下载". */
    public static String getDownloadNum(long count, int decimals) {
        DecimalFormat f = new DecimalFormat("#0");
        // Setting both minimum and maximum fixes the decimals: with 2, a count of 10000 prints as
        // 1.00 rather than 1.
        f.setMinimumFractionDigits(decimals);
        f.setMaximumFractionDigits(decimals);
        // Below ten thousand the raw count goes into the plain string.
        if (count < 10000)
            return AstApp.getInstance().getString(R.string.download_times, count);
        // Counts from 100000000 up use the 亿 string: 123456789 with 1 decimal gives 1.2.
        if (count < 100000000)
            return AstApp.getInstance().getString(R.string.download_times_wan, f.format(count / 10000.0));
        return AstApp.getInstance().getString(R.string.download_times_yi, f.format(count / 100000000.0));
    }
}
