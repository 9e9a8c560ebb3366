/*
 * Callback contract delivering one ActivityInfo result tagged with the request's seq and type.
 */
package qd.tencent.assistant.callback;

import com.tencent.assistant.module.callback.ActionCallback;
import com.tencent.assistant.protocol.jce.ActivityInfo;

public interface ActivityInfoCallback extends ActionCallback {

    void onActivityInfo(int seq, int type, ActivityInfo info);

}
