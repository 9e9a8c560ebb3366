/*
 * Singleton that, when first made, subscribes itself to every event id in EVENTS on the app's
 * channel observer. Each event's object is resolved to a package and, where possible, to its
 * download task. The state comes from AppStateCalculator when there is a task, and otherwise from
 * whether LocalApkManager knows the package. Listeners are kept per package name as weak
 * references, so they need not unregister but must be held elsewhere to keep receiving.
 */
package com.tencent.assistant.manager;

import android.os.Message;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.module.AppStateCalculator;
import com.tencent.assistant.silentinstall.TaskBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Turns download and install events into per-package state changes for weakly held listeners.
 */
public class AppStateListenerManager implements UIEventListener {
    private static final int[] EVENTS = { 1001, 1002, 1003, 1004, 1005, 1006, 1007, 1008, 1009, 1010, 1011, 1012,
            1021, 1022, 1023, 1024, 1025, 1026, 1027 };
    private static AppStateListenerManager instance;
    /**
     * Guarded by this object's lock; a list is created on first register and left in place,
     * possibly empty, after unregister.
     */
    private final Map<String, List<WeakReference<AppStateListener>>> listeners = new HashMap<String, List<WeakReference<AppStateListener>>>();

    public static synchronized AppStateListenerManager getInstance() {
        if (instance == null) {
            instance = new AppStateListenerManager();
        }
        return instance;
    }

    private AppStateListenerManager() {
        for (int event : EVENTS) {
            AstApp.getInstance().getChannelObserver().addUIEventListener(event, this);
        }
    }

    public synchronized void registerListener(String packageName, AppStateListener listener) {
        List<WeakReference<AppStateListener>> list = listeners.get(packageName);
        if (list == null) {
            listeners.put(packageName, list = new ArrayList<WeakReference<AppStateListener>>());
        }
        // The scan drops collected entries it passes and stops early on a duplicate, so each
        // listener is held once per package.
        for (Iterator<WeakReference<AppStateListener>> it = list.iterator(); it.hasNext();) {
            AppStateListener l = it.next().get();
            if (l == listener) {
                return;
            } else if (l == null) {
                it.remove();
            }
        }
        list.add(new WeakReference<AppStateListener>(listener));
    }

    public synchronized void unregisterListener(String packageName, AppStateListener listener) {
        List<WeakReference<AppStateListener>> list = listeners.get(packageName);
        if (list != null) {
            for (Iterator<WeakReference<AppStateListener>> it = list.iterator(); it.hasNext();) {
                if (it.next().get() == listener) {
                    it.remove();
                }
            }
        }
    }

    @Override
    public void handleUIEvent(Message msg) {
        DownloadInfo task = null;
        String pkg = null;
        if (msg.obj instanceof DownloadInfo) {
            task = (DownloadInfo) msg.obj;
        } else if (msg.obj instanceof TaskBean) {
            pkg = ((TaskBean) msg.obj).packageName;
            // A TaskBean's task is looked up by its title, while its package name is kept as a
            // fallback.
            task = DownloadProxy.getInstance().getTask(((TaskBean) msg.obj).title);
        } else if (msg.obj instanceof String) {
            pkg = (String) msg.obj;
            task = DownloadProxy.getInstance().getTask(pkg);
        }
        if (task != null) {
            // A found task's package name wins over the one from the event.
            pkg = task.packageName;
        }
        // Without a task, installed packages report INSTALLED and others DOWNLOAD; an unrecognized
        // object leaves pkg null and notifies any listeners registered under null.
        notifyState(pkg, task != null ? AppStateCalculator.getAppState(task)
                : LocalApkManager.getInstance().getLocalApkInfo(pkg) != null ? AppConst.AppState.INSTALLED : AppConst.AppState.DOWNLOAD);
    }

    /** Tells the listeners of the package its state. */
    public void notifyState(String packageName, AppConst.AppState state) {
        List<WeakReference<AppStateListener>> list;
        synchronized (this) {
            list = listeners.get(packageName);
            // Copies the list under the lock and calls out after releasing it, so a listener may
            // register or unregister from its callback without a ConcurrentModificationException.
            list = list == null ? null : new ArrayList<WeakReference<AppStateListener>>(list);
        }
        for (int i = 0; list != null && i < list.size(); i++) {
            AppStateListener l = list.get(i).get();
            if (l != null) {
                l.onStateChanged(packageName, state);
            }
        }
    }
}
