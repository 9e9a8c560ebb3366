/*
 * Callback contract delivering a raw list together with the page index it belongs to.
 */
package qd.tencent.assistant.callback;

import com.tencent.assistant.module.callback.ActionCallback;

import java.util.List;

public interface ListIndexCallback extends ActionCallback {

    void onList(List list, int pageIndex);
}
