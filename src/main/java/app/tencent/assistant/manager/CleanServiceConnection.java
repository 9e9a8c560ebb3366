/*
 * Receives the bind callbacks for the optimize service. On connect it stores the service interface
 * in SpaceCleanManager.cleanService, posts message 1099 to the app handler and starts a cache scan
 * on a worker thread. On disconnect it clears that field, so later calls see no service.
 */
package app.tencent.assistant.manager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.qq.AppService.AstApp;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;
import com.tencent.tmsecurelite.commom.ServiceManager;
import com.tencent.tmsecurelite.optimize.ISystemOptimize;

final class CleanServiceConnection implements ServiceConnection {
    @Override
    public void onServiceDisconnected(ComponentName componentName)
    {
        SpaceCleanManager.cleanService = null;
        XLog.d("SpaceCleanManager", "onServiceDisconnected");
    }

    @Override
    public void onServiceConnected(ComponentName cn, IBinder ib)
    {
        SpaceCleanManager.cleanService =(ISystemOptimize) ServiceManager.getInterface(0, ib);
        XLog.d("SpaceCleanManager", "onServiceConnected");

        AstApp.getInstance().getMessageHandler().sendEmptyMessage(1099);

        TemporaryThreadManager.get().start(new ScanCachesTask(this));
    }
}
