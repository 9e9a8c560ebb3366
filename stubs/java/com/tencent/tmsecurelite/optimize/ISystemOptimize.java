// Stand-in for the phone-cleaner app's SDK (tmsecurelite): its cache-cleaning service; Stub scans and clears app cache folders.
package com.tencent.tmsecurelite.optimize;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.tencent.tmsecurelite.commom.DataEntity;

import java.io.File;
import java.util.ArrayList;

public interface ISystemOptimize extends IInterface {
    String DESCRIPTOR = "com.tencent.tmsecurelite.optimize.ISystemOptimize";

    /** One DataEntity per app with a cache: "PackageName", "CacheSize" (bytes). */
    ArrayList findAppsWithCache() throws RemoteException;

    boolean clearAppsCache() throws RemoteException;

    class Stub extends Binder implements ISystemOptimize {
        private final Context context;

        public Stub(Context context) {
            this.context = context;
            attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        private static long size(File f) {
            long total = f.isFile() ? f.length() : 0;
            File[] children = f.listFiles();
            for (int i = 0; children != null && i < children.length; i++) {
                total += size(children[i]);
            }
            return total;
        }

        private static void clear(File dir) {
            File[] children = dir.listFiles();
            for (int i = 0; children != null && i < children.length; i++) {
                clear(children[i]);
                children[i].delete();
            }
        }

        public ArrayList findAppsWithCache() {
            ArrayList<DataEntity> list = new ArrayList<DataEntity>();
            for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
                long cache = app.dataDir == null ? 0 : size(new File(app.dataDir, "cache"));
                if (cache > 0) {
                    DataEntity e = new DataEntity();
                    e.put("PackageName", app.packageName);
                    e.put("CacheSize", cache);
                    list.add(e);
                }
            }
            return list;
        }

        public boolean clearAppsCache() {
            for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
                if (app.dataDir != null) {
                    clear(new File(app.dataDir, "cache"));
                }
            }
            return true;
        }
    }
}
