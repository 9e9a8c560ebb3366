/*
 * Handles message 10086 by calling the static BaseActivity.killProcessDelayed; every other message
 * is ignored.
 */
package com.tencent.assistant.activity;

import android.os.Handler;
import android.os.Message;

final class BaseActivityHandler extends Handler {
    BaseActivityHandler() {
        super();
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 10086: {
                BaseActivity.killProcessDelayed();
                break;
            }
        }
    }
}
