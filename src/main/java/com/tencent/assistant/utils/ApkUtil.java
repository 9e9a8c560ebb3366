/*
 * Answers install-time questions by asking PackageManager about installed packages and APK
 * archives. The broken check relies on minSdk, which reads android:minSdkVersion straight from the
 * APK's binary manifest, to tell an unreadable file apart from one the system refused only because
 * it needs a newer SDK.
 */
package com.tencent.assistant.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.qq.AppService.AstApp;
import com.tencent.beacon.event.UserAction;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.ZipFile;

/**
 * Checks on APK files and installed packages.
 */
public class ApkUtil {
    public static PackageInfo installed(String packageName) {
        try {
            // Any failure, including NameNotFoundException for an absent package, returns null,
            // which the methods below treat as not installed.
            return AstApp.getInstance().getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** The package manager cannot read the file as an APK, and not for want of a newer system. */
    public static boolean isBrokenWithoutReport(Context context, String path) {
        // && binds before ||. A null path is broken; otherwise the file is broken when the archive
        // will not parse and its minSdk is no higher than the device's. Example: parse fails,
        // minSdk 30, SDK_INT 28 gives false; an unreadable file has minSdk 0 and gives true.
        return path == null || context.getPackageManager().getPackageArchiveInfo(path, 0) == null && minSdk(path) <= Build.VERSION.SDK_INT;
    }

    /** Like isBrokenWithoutReport, and a broken file is reported. */
    public static boolean isBroken(Context context, String path) {
        boolean broken = isBrokenWithoutReport(context, path);
        if (broken) {
            // Recorded as the UserAction event "apk_broken_before_install", and only for broken
            // files.
            UserAction.onUserAction("apk_broken_before_install", false, -1L, -1L, null, false);
        }
        return broken;
    }

    /** android:minSdkVersion of the APK file, or "" when unknown. */
    public static String getMinSdkVersion(String path) {
        int min = minSdk(path);
        // Example: a minSdk of 21 gives "21"; no attribute or an unreadable file gives "".
        return min > 0 ? String.valueOf(min) : "";
    }

    /** android:minSdkVersion read from the APK's binary manifest (the system will not parse an APK for a newer one); 0 if none. */
    private static int minSdk(String path) {
        ZipFile zip = null;
        try {
            zip = new ZipFile(path);
            // A missing manifest entry makes getInputStream throw, and the catch below turns that
            // into 0.
            InputStream in = zip.getInputStream(zip.getEntry("AndroidManifest.xml"));
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                data.write(buf, 0, n);
            }
            // Read little-endian. Chunks start after the 8-byte file header; each has a short type
            // at its start and an int size at offset 4, which moves pos on to the next chunk.
            ByteBuffer b = ByteBuffer.wrap(data.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
            int[] ids = new int[0];
            for (int pos = 8, size; pos + 8 <= b.limit(); pos += size) {
                size = b.getInt(pos + 4);
                if (b.getShort(pos) == 0x180) {
                    // The chunk typed 0x180 is read after its 8-byte header as an int array, which
                    // attribute name indexes are looked up in below.
                    ids = new int[size / 4 - 2];
                    b.position(pos + 8);
                    b.asIntBuffer().get(ids);
                } else if (b.getShort(pos) == 0x102) {
                    // In chunks typed 0x102 the attributes begin pos+16 plus the offset held at
                    // pos+24; the short at pos+28 gives their count and the one at pos+26 their
                    // stride.
                    for (int i = 0, a = pos + 16 + b.getShort(pos + 24); i < b.getShort(pos + 28); i++, a += b.getShort(pos + 26)) {
                        int name = b.getInt(a + 4);
                        // An attribute matches when its name index maps to 0x0101020c in ids and
                        // its type byte is 0x10; its int value is then returned. The bounds check
                        // keeps a bad index, or a chunk read before ids is filled, from throwing.
                        if (name >= 0 && name < ids.length && ids[name] == 0x0101020c && b.get(a + 15) == 0x10) {
                            return b.getInt(a + 16);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // not an APK
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                    // read already
                }
            }
        }
        // Reached when no attribute matches or anything above throws.
        return 0;
    }

    public static boolean isAppInstalledFromSystem(String packageName) {
        return installed(packageName) != null;
    }

    /** Installed in this version or a newer one. */
    public static boolean isAppInstalled(String packageName, int versionCode) {
        PackageInfo info = installed(packageName);
        // Example: installed versionCode 50 gives true for 40 and 50, false for 60.
        return info != null && info.versionCode >= versionCode;
    }

    /** Not installed, or installed in a version older than versionCode. */
    public static boolean isAppInstalledLower(String packageName, int versionCode) {
        // So a package that is not installed at all also counts as lower.
        return !isAppInstalled(packageName, versionCode);
    }
}
