/*
 * Started on a temporary thread by BaseActivity.onDestroy when the destroyed screen is its task
 * root; it keeps the activity but only calls the splash engine.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.module.SplashInfoEngine;

class BaseActivitySplashTask implements Runnable {
    final BaseActivity activity;

    BaseActivitySplashTask(BaseActivity baseactivity) {
        this.activity = baseactivity;
    }

    @Override
    public void run() {
        // The only work done is sending the splash request.
        SplashInfoEngine.getInstance().sendFlashRequest();
    }
}
