/*
 * No-op ActivityInfoCallback whose onActivityInfo discards every result it receives.
 */
package qd.tencent.assistant.callback;

import com.tencent.assistant.protocol.jce.ActivityInfo;

public class EmptyActivityInfoCallback implements ActivityInfoCallback {
    @Override
    public void onActivityInfo(int seq, int type, ActivityInfo info) {
        // ignore
    }
}
