/*
 * Handler, running on the looper given at construction, that unwraps a CallbackMessage and asks
 * its manager to show its listener item; messages without a CallbackMessage, manager or listener
 * are ignored.
 */
package com.tencent.assistant.silentinstall;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ResultHandler extends Handler
{
	
	ResultHandler(Looper looper)
	{
		super(looper);
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.obj == null || !(msg.obj instanceof CallbackMessage))
		{
			return;
		}
		
		CallbackMessage callbackMsg = (CallbackMessage) msg.obj;
		if (callbackMsg.manager == null || callbackMsg.listener == null)
		{
			return;
		}
		
		callbackMsg.manager.showDialog(callbackMsg.listener);
	}
	
	
}
