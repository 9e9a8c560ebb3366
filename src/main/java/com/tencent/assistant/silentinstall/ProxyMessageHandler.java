/*
 * Main-looper handler that turns any message carrying a TaskBean into a two-button root
 * authorization dialog built by PackageServiceProxy.createRootAuthDialog; messages with other
 * payloads are dropped.
 */
package com.tencent.assistant.silentinstall;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.assistant.utils.DialogUtils;

class ProxyMessageHandler extends Handler
{
	
	final PackageServiceProxy proxy;

    ProxyMessageHandler(PackageServiceProxy proxy, Looper looper) {
        super(looper);
        this.proxy = proxy;
    }

    @Override
    public void handleMessage(Message msg)
    {
    	if(msg.obj == null || !(msg.obj instanceof TaskBean))
    	{
    		return;
    	}
    	
		TaskBean task = (TaskBean) msg.obj;
		 // 显示Root授权对话框
	    DialogUtils.show2BtnDialog(proxy.createRootAuthDialog(task));
	    
    }
	
}
