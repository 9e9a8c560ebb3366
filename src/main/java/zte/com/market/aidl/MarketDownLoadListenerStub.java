/*
 * Callback side of the download contract: asInterface turns an IBinder into a
 * MarketDownLoadListener, and onTransact passes incoming progress and completion calls to the
 * subclass.
 */
package zte.com.market.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MarketDownLoadListenerStub extends Binder implements MarketDownLoadListener
{
	static final String DESCRIPTOR = "zte.com.market.aidl.IMarketDownLoadListener";
	static final int TRANSACTION_onProgress = 1;
	static final int TRANSACTION_onComplete = 2;

	public static MarketDownLoadListener asInterface(IBinder obj)
	{
		if (null == obj){
			return null;
		}
		// A binder in the same process returns its own stub here, so calls skip parceling; a
		// remote binder is wrapped in a MarketDownLoadListenerProxy.
		IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
		if (null != iface && iface instanceof MarketDownLoadListener)
			return (MarketDownLoadListener)iface;
		return new MarketDownLoadListenerProxy(obj);
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
	{
		switch (code)
		{
			case TRANSACTION_onProgress:
			{
				data.enforceInterface(DESCRIPTOR);
				// Arguments are read in the order the proxy writes them: the package name first,
				// then the int.
				onProgress(data.readString(), data.readInt());
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onComplete:
			{
				data.enforceInterface(DESCRIPTOR);
				this.onComplete(data.readString(), data.readInt());
				reply.writeNoException();
				return true;
			}
			case INTERFACE_TRANSACTION:
			{
				reply.writeString(DESCRIPTOR);
				return true;
			}
		}
		return super.onTransact(code, data, reply, flags);
	}
}
