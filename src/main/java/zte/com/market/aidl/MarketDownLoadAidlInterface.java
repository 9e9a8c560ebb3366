/*
 * Binder contract for a download service: callers start a download by package name and add or
 * remove progress listeners.
 */
package zte.com.market.aidl;

import android.os.IInterface;

public interface MarketDownLoadAidlInterface extends IInterface
{
	void startDownload(String pkgName) ;
	void registerListener(MarketDownLoadListener listener);
	void unregisterListener(MarketDownLoadListener listener);
}
