/*
 * Callback contract delivering a GetAppFromTagResponse tagged with the request's seq and type.
 */
package qd.tencent.assistant.callback;

import com.tencent.assistant.module.callback.ActionCallback;
import com.tencent.assistant.protocol.jce.GetAppFromTagResponse;

public interface TagAppCallback extends ActionCallback {

    void onAppFromTag(int seq, int type, GetAppFromTagResponse res);

}
