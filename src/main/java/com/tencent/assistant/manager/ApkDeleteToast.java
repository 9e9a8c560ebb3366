/*
 * Shows a long toast built from the apkmgr_delete_tip string resource; the proxy field is stored
 * but run never reads it.
 */
package com.tencent.assistant.manager;

import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.utils.MemoryUtils;

class ApkDeleteToast implements Runnable {
    final long size;
    final int count;
    final DownloadProxy proxy;

    ApkDeleteToast(DownloadProxy downloadProxy, int count, long size) {
        this.proxy = downloadProxy;
        this.count = count;
        this.size = size;
    }

    @Override
    public void run() {
        // Format arguments go in order: count first, then size turned into text by
        // MemoryUtils.formatSizeM.
        Toast.makeText(AstApp.getInstance(), AstApp.getInstance().getString(R.string.apkmgr_delete_tip, this.count, MemoryUtils.formatSizeM(this.size)), Toast.LENGTH_LONG).show();
    }
}
