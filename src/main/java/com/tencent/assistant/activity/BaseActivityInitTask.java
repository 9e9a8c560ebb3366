/*
 * Runs the application's shared task runnable, then asks the login manager to check the login, but
 * only for a special channel.
 */
package com.tencent.assistant.activity;

import com.qq.AppService.AstApp;

import qd.tencent.market.manager.ChannelInfoProxy;
import com.tencent.assistant.login.LoginManager;

class BaseActivityInitTask implements Runnable {
    final BaseActivity activity;

    BaseActivityInitTask(BaseActivity baseactivity) {
        this.activity = baseactivity;
    }

    @Override
    public void run() {
    	// run() is called directly, so the task executes inline on the thread running this one.
    	AstApp.getTaskRunnable().run();
    	if (ChannelInfoProxy.getInstance().isSpecialChannel()) {
    		LoginManager.getInstance().checkLogin();
    	}
    }
}
