/*
 * Server-side Binder for MarketDownLoadAidlInterface: onTransact unpacks each incoming Parcel by
 * its transaction code and calls the matching abstract method, which a subclass implements.
 */
package zte.com.market.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MarketDownLoadAidlStub extends Binder implements MarketDownLoadAidlInterface
{
	/**
	 * Must equal the token the client writes with writeInterfaceToken, because enforceInterface
	 * rejects any transaction whose token differs.
	 */
	private static final String DESCRIPTOR = "zte.com.market.aidl.IMarketDownLoadAidlInterface";
	/**
	 * The codes must match the ones the client proxy sends; numbering starts at 1, which is
	 * IBinder.FIRST_CALL_TRANSACTION.
	 */
	private static final int TRANSACTION_startDownload = 1;
	private static final int TRANSACTION_registerListener = 2;
	private static final int TRANSACTION_unregisterListener = 3;

	public MarketDownLoadAidlStub()
	{
		// Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
		// returns it directly instead of a proxy.
		this.attachInterface(this, DESCRIPTOR);
	}
	
	@Override
	public IBinder asBinder()
	{
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
	{
		switch (code)
		{
			case TRANSACTION_registerListener:
			{
				data.enforceInterface(DESCRIPTOR);
				// The raw binder is wrapped by MarketDownLoadListenerStub.asInterface, so a null
				// binder reaches registerListener as a null listener.
				this.registerListener(MarketDownLoadListenerStub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_unregisterListener:
			{
				data.enforceInterface(DESCRIPTOR);
				this.unregisterListener(MarketDownLoadListenerStub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_startDownload:
			{
				data.enforceInterface(DESCRIPTOR);
				this.startDownload(data.readString());
				reply.writeNoException();
				return true;
			}
			// Answers a caller asking which interface this binder implements; any unrecognised
			// code falls through to Binder's default handling.
			case INTERFACE_TRANSACTION:
			{
				reply.writeString(DESCRIPTOR);
				return true;
			}
		}
		return super.onTransact(code, data, reply, flags);
	}
}
