/*
 * Callback interface a download client implements to receive per-package progress and a final
 * status code.
 */
package zte.com.market.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface MarketDownLoadListener extends IInterface
{
	void onProgress(String pkgName, int progress) throws RemoteException;
	
	void onComplete(String pkgName, int status) throws RemoteException;
}
