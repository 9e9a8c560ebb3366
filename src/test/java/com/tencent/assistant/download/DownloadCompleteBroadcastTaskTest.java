/*
 * Runs the download-complete task for one finished download and checks the last broadcast the
 * application sent: its action, and a "di" extra that triple-DES decrypts, under a key built from
 * the current hour, to the task's fields as JSON, with versionCode and the unset download type
 * carried as strings.
 */
package com.tencent.assistant.download;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.qq.AppService.AstApp;

import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

import qd.tencent.assistant.e.DesCipher;
import standin.StoreTest;

public class DownloadCompleteBroadcastTaskTest extends StoreTest {
    @Test
    public void partnerBroadcastDecryptsWithTheHourKeyAndOtherKeyLengthsAreRefused() throws Exception {
        DownloadInfo info = new DownloadInfo();
        info.packageName = "com.standin.app13";
        info.versionCode = 113;
        info.appName = "校友录";
        new DownloadCompleteBroadcastTask(DownloadMiddleResolver.getInstance(), info).run();
        List<Intent> sent = shadowOf(AstApp.getInstance()).getBroadcastIntents();
        Intent broadcast = sent.get(sent.size() - 1);
        assertEquals("qqplaza.intent.action.APP_DOWNLOAD_COMPLETE", broadcast.getAction());
        byte[] key = new byte[24], hour = String.valueOf(System.currentTimeMillis() / 3600000L).getBytes();
        // The key is 24 bytes, with the decimal digits of the hours since the epoch at odd indexes
        // and zeros elsewhere; a six-digit count such as 472222 fills indexes 1, 3, ..., 11.
        for (int i = 0; i < hour.length; i++) key[2 * i + 1] = hour[i];
        Cipher des = Cipher.getInstance("DESede");
        des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
        assertEquals("{\"packageName\":\"com.standin.app13\",\"versionCode\":\"113\",\"appName\":\"校友录\",\"downloadType\":\"0\"}",
                new String(des.doFinal(broadcast.getByteArrayExtra("di")), StandardCharsets.UTF_8));
        // A 16-byte key, shorter than the 24 bytes used above, must make the constructor throw.
        assertThrows(Exception.class, () -> new DesCipher(new byte[16]));
    }
}
