/*
 * Runnable that shows the storage-unavailable message as a long toast on the application context;
 * the constructor argument is not kept.
 */
package com.tencent.assistant.manager;

import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;

/**
 * Posted to the main thread when a download fails because storage is missing or not writable.
 */
class SdcardUnavailableTask implements Runnable {
    SdcardUnavailableTask(Object source) {
    }

    @Override
    public void run() {
        Toast.makeText(AstApp.getInstance(), R.string.download_sdcard_unavailable, Toast.LENGTH_LONG).show();
    }
}
