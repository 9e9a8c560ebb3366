/*
 * Checks ShortcutUtil.getChannelFromApk against packages registered with Robolectric's package
 * manager, whose source APK is a zip written into the cache directory with or without
 * assets/channel.ini. The sequence shows the answer is kept per package and APK modification time:
 * the same time returns the old channel even after the content changed, a newer time makes it read
 * the file again, and an APK without channel.ini gives NOT_FIND, for a first read as well as a
 * repeated one.
 */
package tencent.assistant.shortcut;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.qq.AppService.AstApp;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

import standin.StoreTest;

public class ChannelFromApkTest extends StoreTest {
    /** Installs pkg with an APK holding the given assets/channel.ini (none when null), modified at time mtime. */
    private static void install(String pkg, String channelIni, long mtime) throws Exception {
        File apk = new File(AstApp.getInstance().getCacheDir(), pkg + ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(1);
            if (channelIni != null) {
                zip.putNextEntry(new ZipEntry("assets/channel.ini"));
                zip.write(channelIni.getBytes());
            }
        }
        // Set after the zip is closed, since writing the file would otherwise change its
        // modification time again.
        apk.setLastModified(mtime);
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        p.applicationInfo.sourceDir = apk.getPath();
        shadowOf(AstApp.getInstance().getPackageManager()).installPackage(p);
    }

    @Test
    public void readsChannelOfTheApkAndRereadsOnlyAChangedApk() throws Exception {
        install("com.partner.a", "channel=1001\n", 1000000000000L);
        assertEquals("1001", ShortcutUtil.getChannelFromApk("com.partner.a"));
        // Same time, new content: the answer is still 1001, so only a changed modification time
        // makes the APK be read again.
        install("com.partner.a", "channel=2002\n", 1000000000000L);
        assertEquals("1001", ShortcutUtil.getChannelFromApk("com.partner.a"));
        install("com.partner.a", "channel=2002\n", 1000000001000L);
        assertEquals("2002", ShortcutUtil.getChannelFromApk("com.partner.a"));
        // A newer APK without channel.ini replaces the kept 2002 with NOT_FIND, and asking again
        // returns NOT_FIND once more.
        install("com.partner.a", null, 1000000002000L);
        assertEquals("NOT_FIND", ShortcutUtil.getChannelFromApk("com.partner.a"));
        assertEquals("NOT_FIND", ShortcutUtil.getChannelFromApk("com.partner.a"));
        install("com.partner.b", null, 1000000000000L);
        assertEquals("NOT_FIND", ShortcutUtil.getChannelFromApk("com.partner.b"));
    }
}
