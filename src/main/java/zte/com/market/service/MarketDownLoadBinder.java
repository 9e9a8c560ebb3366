/*
 * Connects the AIDL stub to a DownLoadIntentService. Download requests are handed to the service,
 * and listeners are added to or removed from the service's downloadListeners object, so clients
 * share the listener store held by that service.
 */
package zte.com.market.service;

import zte.com.market.aidl.MarketDownLoadAidlStub;
import zte.com.market.aidl.MarketDownLoadListener;

class MarketDownLoadBinder extends MarketDownLoadAidlStub 
{
	final DownLoadIntentService service;
	
	MarketDownLoadBinder(DownLoadIntentService service)
	{
		this.service = service;
	}
	
	@Override
	public void startDownload(String pkgName) 
	{
		service.startDownload(pkgName);
	}

	@Override
	public void registerListener(MarketDownLoadListener listener)
	{
		service.downloadListeners.register(listener);
	}

	@Override
	public void unregisterListener(MarketDownLoadListener listener)
	{
		service.downloadListeners.unregister(listener);
	}

}
