/*
 * Callback contract delivering a GetAppTagInfoListResponse for the request identified by seq and
 * type.
 */
package qd.tencent.assistant.callback;

import com.tencent.assistant.module.callback.ActionCallback;
import com.tencent.assistant.protocol.jce.GetAppTagInfoListResponse;

public interface TagInfoListCallback extends ActionCallback {

    void onAppTagInfoList(int seq, int type, GetAppTagInfoListResponse response);

}
