/*
 * Gets the device id from UserAction.getQIMEI, falling back to the value cached in ChannelPrefs,
 * and gives the current time in seconds.
 */
package qd.tencent.assistant.e;

import android.text.TextUtils;

import com.tencent.beacon.event.UserAction;

import tencent.assistant.shortcut.ChannelPrefs;

public class StatUtils {
    /** 获取QIMEI */
    public static String getQimei() {
        String qimei = "";
        try {
            qimei = UserAction.getQIMEI();
        } catch (Exception e) {
            //ignore
        }
        // An empty or failed lookup falls back to the stored value; a new non-empty value is saved
        // only when it differs, which avoids needless writes.
        if (TextUtils.isEmpty(qimei)) {
            qimei = ChannelPrefs.getTerminalQimei();
        } else if (!qimei.equals(ChannelPrefs.getTerminalQimei())) {
            ChannelPrefs.setTerminalQimei(qimei);
        }
        return qimei;
    }

    /**
     * @return 当前时间，单位为秒
     */
    public static long getCurrentSeconds() {
        // Integer division truncates, so 1999 ms gives 1.
        return System.currentTimeMillis() / 1000;
    }

}
