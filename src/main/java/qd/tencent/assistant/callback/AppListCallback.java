/*
 * Callback contract delivering a raw list of apps for the request identified by seq and type.
 */
package qd.tencent.assistant.callback;

import com.tencent.assistant.module.callback.ActionCallback;

import java.util.ArrayList;

public interface AppListCallback extends ActionCallback {

    void onAppList(int seq, int type, ArrayList apps);

}
