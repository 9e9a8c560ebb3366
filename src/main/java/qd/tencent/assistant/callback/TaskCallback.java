package qd.tencent.assistant.callback;

import com.tencent.assistant.module.callback.ActionCallback;

/**
 * Load result for the request identified by seq and type. The extra variant carries one more int.
 */
public interface TaskCallback extends ActionCallback {

    void onLoadSuccess(int seq, int type);

    void onLoadSuccessWithExtra(int seq, int type, int extra);

}
