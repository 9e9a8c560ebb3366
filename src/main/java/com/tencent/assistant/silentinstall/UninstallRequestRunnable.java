/*
 * Background job that builds an uninstall TaskBean with action -1 for the package and submits it
 * to the proxy's executor, bypassing the install checks.
 */
package com.tencent.assistant.silentinstall;

class UninstallRequestRunnable implements Runnable
{
	
	final PackageServiceProxy proxy;
	
	final String packageName;

	UninstallRequestRunnable(PackageServiceProxy proxy, String packageName)
	{
		this.proxy = proxy;
		this.packageName = packageName;
	}

	@Override
	public void run()
	{
		proxy.startInstall(new TaskBean(0, -1, packageName));
	}
	
	
	

}
