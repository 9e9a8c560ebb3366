package qd.tencent.assistant.callback;

import com.tencent.assistant.module.callback.ActionCallback;

/**
 * Check result for the request identified by seq and type. The success variant carries one more int.
 */
public interface TaskCallback extends ActionCallback {

    void onCheckFail(int seq, int type);

    void onCheckSuccess(int seq, int type, int extra);

}
