/*
 * Works out the app's working folders and reads and writes whole files. Every folder getter goes
 * through dir, which calls mkdirs, ignores its result and returns the absolute path. The root is
 * chosen on each call, so the same getter can return a different path after the card's state
 * changes. Read and write helpers report failure as null or false instead of throwing, and read
 * and write add UTF-8 text over readBytes and writeBytes.
 */
package com.tencent.assistant.utils;

import android.os.Environment;

import com.qq.AppService.AstApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * The app's folders (on the SD card when it is writable, else in the app's files folder) and small
 * file helpers. Cheap enough to run from attachBaseContext.
 */
public class FileUtil {

    public static boolean isSDCardExistAndCanWrite() {
        // Both checks are needed, because a mounted card can still refuse writes.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.getExternalStorageDirectory().canWrite();
    }

    public static String getCommonRootDir() {
        File root = isSDCardExistAndCanWrite() ? new File(Environment.getExternalStorageDirectory(), "tencent/qqplaza")
                : AstApp.getInstance().getFilesDir();
        return dir(root);
    }

    private static String dir(File f) {
        // mkdirs also returns false when the folder already exists, so its result cannot serve as
        // an error signal.
        f.mkdirs();
        return f.getAbsolutePath();
    }

    public static String getAPKDir() {
        return dir(new File(getCommonRootDir(), "apk"));
    }

    /**
     * Returns the same folder as getAPKDir.
     */
    public static String getDynamicAPKDir() {
        return getAPKDir();
    }

    public static String getCacheDir() {
        return dir(new File(getCommonRootDir(), "cache"));
    }

    public static String getWebViewCacheDir() {
        // Built on the app's internal cache folder rather than the common root, so it never moves
        // to the card.
        return dir(new File(AstApp.getInstance().getCacheDir(), "webview"));
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    /** 0 when the file does not exist. */
    public static long getFileLastModified(String path) {
        // A null path also gives 0, without touching the file system.
        return path == null ? 0 : new File(path).lastModified();
    }

    public static boolean deleteFile(String path) {
        // Gives false for a null path, a missing file or a non-empty folder.
        return path != null && new File(path).delete();
    }

    /** The whole file, or null when it cannot be read. */
    public static byte[] readBytes(File f) {
        try {
            FileInputStream in = new FileInputStream(f);
            try {
                // The buffer is sized from the length at open time, so a file that grows during
                // the read is cut at that length.
                byte[] data = new byte[(int) f.length()];
                int n = 0;
                // read may return fewer bytes than asked, so n advances until the buffer is full
                // or read returns -1 at end of stream.
                for (int r; n < data.length && (r = in.read(data, n, data.length - n)) > 0; )
                    n += r;
                // Trims the result to what was actually read: a file of 100 bytes that shrank to
                // 60 gives 60 bytes.
                return Arrays.copyOf(data, n);
            } finally {
                // Closes in finally so the descriptor is freed even when read throws; an
                // IOException from close also ends in null.
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** The whole file as UTF-8 text, or null when it cannot be read. */
    public static String read(String path) {
        byte[] data = readBytes(new File(path));
        return data == null ? null : new String(data, Charset.forName("UTF-8"));
    }

    /** Replaces the file's content; false when it cannot be written. */
    public static boolean writeBytes(File f, byte[] data) {
        // A bare name has no parent. Otherwise the parent folders are created first so the stream
        // can open.
        if (f.getParentFile() != null)
            f.getParentFile().mkdirs();
        try {
            // Opening the stream truncates any existing content before the write.
            FileOutputStream out = new FileOutputStream(f);
            try {
                out.write(data);
                return true;
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean write(String path, String content) {
        // A null content writes an empty file.
        return writeBytes(new File(path), (content == null ? "" : content).getBytes(Charset.forName("UTF-8")));
    }
}
