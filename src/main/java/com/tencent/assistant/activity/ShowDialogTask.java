/*
 * A Runnable that passes its ViewItem to DialogUtils.show2BtnDialog when run; the stored activity
 * is not used by run.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.ViewItem;
import com.tencent.assistant.utils.DialogUtils;

class ShowDialogTask implements Runnable {
    final BaseActivity activity;
    final ViewItem callback;

    ShowDialogTask(BaseActivity baseactivity, ViewItem viewitem) {
        this.activity = baseactivity;
        this.callback = viewitem;
    }

    @Override
    public void run() {
        DialogUtils.show2BtnDialog(this.callback);
    }
}
