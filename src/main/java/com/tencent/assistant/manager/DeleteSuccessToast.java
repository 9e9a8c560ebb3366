/*
 * Shows a long toast from a string resource with the given name as its format argument; the proxy
 * field is kept but run never reads it.
 */
package com.tencent.assistant.manager;

import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;

class DeleteSuccessToast implements Runnable {
    final String name;
    final DownloadProxy proxy;

    DeleteSuccessToast(DownloadProxy downloadProxy, String name) {
        this.proxy = downloadProxy;
        this.name = name;
    }

    @Override
    public void run() {
        Toast.makeText(AstApp.getInstance(), AstApp.getInstance().getResources().getString(R.string.download_taost_delete_task_suc_delete_package, this.name), Toast.LENGTH_LONG).show();
    }
}
