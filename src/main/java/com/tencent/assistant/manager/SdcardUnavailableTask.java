package com.tencent.assistant.manager;

import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;

/**
 * Posted to the main thread when the self-update download cannot write to storage.
 */
class SdcardUnavailableTask implements Runnable {
    final SelfUpdateDownloadListener listener;

    SdcardUnavailableTask(SelfUpdateDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Toast.makeText(AstApp.getInstance(), R.string.download_sdcard_unavailable, Toast.LENGTH_LONG).show();
    }
}
