/*
 * Formats byte counts for display and reads total sizes of internal storage and the SD card
 * through DeviceUtils.
 */
package com.tencent.assistant.utils;

import android.os.Environment;

import java.text.DecimalFormat;

/**
 * Storage sizes and their display text.
 */
public class MemoryUtils {

    public static String formatSizeM(long size) {
        return formatSizeM(size, "#0.0");
    }

    /**
     * Bytes as B, K, M or G text with the given number pattern, e.g. 1572864 with "#0.0" gives
     * "1.5M". A negative size gives "".
     */
    public static String formatSizeM(long size, String pattern) {
        if (size < 0)
            return "";
        // Below 1 K the count is printed whole, without the pattern.
        if (size < 1024)
            return size + "B";
        DecimalFormat f = new DecimalFormat(pattern);
        // Each unit applies while the size is below 1024 of it: 1048575 is still K and prints as
        // "1024.0K" with the default pattern.
        if (size < 1024L * 1024)
            return f.format(size / 1024.0) + "K";
        if (size < 1024L * 1024 * 1024)
            return f.format(size / (1024.0 * 1024)) + "M";
        return f.format(size / (1024.0 * 1024 * 1024)) + "G";
    }

    public static long getROMSize() {
        return DeviceUtils.totalBytes(Environment.getDataDirectory().getPath());
    }

    public static long getSDCardSize() {
        // Gives 0 when the card is missing or read-only, by the same test FileUtil uses.
        return FileUtil.isSDCardExistAndCanWrite() ? DeviceUtils.totalBytes(Environment.getExternalStorageDirectory().getPath()) : 0;
    }
}
