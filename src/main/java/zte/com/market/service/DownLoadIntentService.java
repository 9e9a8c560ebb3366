/*
 * Bound through MarketDownLoadBinder, the service takes package names in startDownload and asks
 * AppSimpleDetailEngine for each app's details. It keeps the engine's sequence number mapped to
 * the package so the detail callbacks can either start the store download or report a failure.
 * After that, download events from the channel observer are turned into onProgress or onComplete
 * calls to every remote listener, but only for packages in the packages set. A package leaves that
 * set when its completion is reported, and onCreate and onDestroy register and unregister the
 * service's callbacks in matching order.
 */
package zte.com.market.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.qq.AppService.AstApp;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppSimpleDetailEngine;
import com.tencent.assistant.module.AppStateCalculator;
import com.tencent.assistant.module.callback.AppInfoCallback;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import zte.com.market.aidl.MarketDownLoadListener;

/**
 * Download service for another market app: it names a package, the store downloads the app, and
 * the caller's listeners hear the progress (percent) and the end (0, or the error code).
 */
public class DownLoadIntentService extends Service implements AppInfoCallback, UIEventListener {
    /**
     * The channel events handleUIEvent turns into reports: 1002 becomes progress, 1005 becomes
     * completion with 0, and any other (1006) becomes completion with the task's fail count.
     */
    private static final int[] EVENTS = { 1002, 1005, 1006 };
    /**
     * RemoteCallbackList drops a listener whose process dies, and each pass over it must be
     * enclosed in beginBroadcast and finishBroadcast.
     */
    final RemoteCallbackList<MarketDownLoadListener> downloadListeners = new RemoteCallbackList<MarketDownLoadListener>();
    private final AppSimpleDetailEngine detailEngine = new AppSimpleDetailEngine();
    /**
     * Both collections are thread-safe, so adds and removes from different threads need no extra
     * locking.
     */
    private final Set<String> packages = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Maps the engine's request sequence number to the package asked for, because the callbacks
     * receive only the sequence number.
     */
    private final Map<Integer, String> requests = new ConcurrentHashMap<Integer, String>();

    @Override
    public void onCreate() {
        super.onCreate();
        // bound by another app, the store may have no screen open to run the app's start work
        TemporaryThreadManager.get().start(AstApp.getTaskRunnable());
        // Registered before any request is made, so every detail answer reaches this service.
        detailEngine.register(this);
        for (int event : EVENTS) {
            AstApp.getInstance().getChannelObserver().addUIEventListener(event, this);
        }
    }

    @Override
    public void onDestroy() {
        // Undoes onCreate's registrations so the observer and engine stop calling a destroyed
        // service; kill then unregisters every listener.
        for (int event : EVENTS) {
            AstApp.getInstance().getChannelObserver().removeUIEventListener(event, this);
        }
        detailEngine.unregister(this);
        downloadListeners.kill();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MarketDownLoadBinder(this);
    }

    /** Asks the store for the app; the download starts when the answer comes. */
    void startDownload(String packageName) {
        SimpleAppModel model = new SimpleAppModel();
        model.packageName = packageName;
        // The package is tracked before the request goes out, so its download events are reported
        // from the very first one.
        packages.add(packageName);
        // The returned sequence number is the key both detail callbacks look up.
        requests.put(detailEngine.requestAppSimpleDetail(model), packageName);
    }

    @Override
    public void onGetAppInfoSuccess(int seq, int errorCode, AppSimpleDetail detail) {
        // remove returns null for an unknown sequence number, and report ignores a null package.
        String pkg = requests.remove(seq);
        if (detail == null) {
            // A missing detail counts as a failure with code -1, which also stops tracking the
            // package.
            report(pkg, true, -1);
        } else {
            // The download's later events arrive in handleUIEvent, and the package stays tracked
            // until a completion is reported.
            DownloadMiddleResolver.startDownloadFromModel(AppStateCalculator.toSimpleAppModel(detail), new StatInfo());
        }
    }

    @Override
    public void onGetAppInfoFail(int seq, int errorCode) {
        // A failure passes the engine's error code on as the completion value.
        report(requests.remove(seq), true, errorCode);
    }

    @Override
    public void handleUIEvent(Message msg) {
        // msg.obj is looked up as the task's key in DownloadProxy, and any obj that is not a
        // String yields no task, so the event is dropped.
        DownloadInfo task = msg.obj instanceof String ? DownloadProxy.getInstance().getTask((String) msg.obj) : null;
        if (task == null || !packages.contains(task.packageName)) {
            return;
        }
        // Example: 1002 reports onProgress with getProgressPercent of the task; 1005 reports
        // onComplete with 0; 1006 with failCount 3 reports 3, and with failCount 0 reports -1, so
        // a failure is never reported as the success value 0.
        report(task.packageName, msg.what != 1002, msg.what == 1002 ? SimpleDownloadInfo.getProgressPercent(task)
                : msg.what == 1005 ? 0 : task.failCount != 0 ? task.failCount : -1);
    }

    private void report(String packageName, boolean complete, int value) {
        if (packageName == null) {
            return;
        }
        // Once complete, the package is untracked, so later events for that task are ignored
        // unless startDownload is called again.
        if (complete) {
            packages.remove(packageName);
        }
        int n = downloadListeners.beginBroadcast();
        for (int i = 0; i < n; i++) {
            try {
                if (complete) {
                    downloadListeners.getBroadcastItem(i).onComplete(packageName, value);
                } else {
                    downloadListeners.getBroadcastItem(i).onProgress(packageName, value);
                }
            } catch (RemoteException e) {
                // A listener that throws is logged and skipped, and the remaining listeners still
                // hear the event.
                e.printStackTrace();
            }
        }
        // Every beginBroadcast needs this matching call, otherwise the next broadcast cannot
        // begin.
        downloadListeners.finishBroadcast();
    }
}
