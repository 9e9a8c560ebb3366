// Stand-in for the phone-cleaner app's SDK (tmsecurelite): how to bind its services.
package com.tencent.tmsecurelite.commom;

import android.content.Intent;
import android.os.IBinder;

import com.tencent.tmsecurelite.optimize.ISystemOptimize;

public class ServiceManager {
    public static final String PACKAGE = "com.tencent.qqpimsecure";

    /** type 0: the system optimize service. */
    public static Intent getIntent(int type) {
        return new Intent(ISystemOptimize.DESCRIPTOR).setPackage(PACKAGE);
    }

    /** The service interface of a bound binder, or null when it offers none. */
    public static Object getInterface(int type, IBinder binder) {
        return binder == null ? null : binder.queryLocalInterface(ISystemOptimize.DESCRIPTOR);
    }
}
