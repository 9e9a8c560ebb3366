/*
 * Client side of the cross-process listener. Both callbacks go through call, which packs the
 * stub's interface token, the package name and one int into a Parcel. It sends that Parcel through
 * the remote binder under the stub's transaction code for the callback, then rethrows any
 * exception the other side wrote into the reply.
 */
package zte.com.market.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Calls a MarketDownLoadListener living in another process.
 */
class MarketDownLoadListenerProxy implements MarketDownLoadListener {
    private final IBinder remote;

    MarketDownLoadListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    private void call(int code, String pkgName, int value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The writes go in a fixed order (token, name, value), which is the order the
            // receiving side has to read them in.
            data.writeInterfaceToken(MarketDownLoadListenerStub.DESCRIPTOR);
            data.writeString(pkgName);
            data.writeInt(value);
            // Flag 0 makes this a two-way call that waits for the reply, and readException then
            // rethrows an exception the remote side reported.
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            // The finally block recycles both parcels even when transact or readException throws.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onProgress(String pkgName, int progress) throws RemoteException {
        call(MarketDownLoadListenerStub.TRANSACTION_onProgress, pkgName, progress);
    }

    @Override
    public void onComplete(String pkgName, int status) throws RemoteException {
        call(MarketDownLoadListenerStub.TRANSACTION_onComplete, pkgName, status);
    }
}
