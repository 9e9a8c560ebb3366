/*
 * Runnable for the main thread that shows its message as a long toast on the application context,
 * skipped when no base activity is current at run time.
 */
package com.tencent.assistant.silentinstall;

import android.widget.Toast;

import com.qq.AppService.AstApp;

class ShowToastRunnable implements Runnable
{
	
	final PackageServiceProxy proxy;
	
	final String message;

	ShowToastRunnable(PackageServiceProxy proxy, String message)
	{
		this.proxy = proxy;
		this.message = message;
	}

	@Override
	public void run()
	{
		if (AstApp.getCurrentBaseActivity() != null)
		{
			Toast.makeText(AstApp.getInstance(), message, Toast.LENGTH_LONG).show();
		}
	}

	
}
