/*
 * Singleton broadcast receiver that registers itself for connectivity changes when first created.
 * On each broadcast it reads the current APN and, if it differs from the kept one, tells each live
 * network listener which of three cases happened. Memory listeners live in a separate
 * WeakListenerRegistry and are told only through releaseMemory.
 */
package com.tencent.assistant.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.qq.AppService.AstApp;
import com.tencent.assistant.net.APN;
import com.tencent.assistant.net.NetworkUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches connectivity and tells weakly held listeners on the main thread: a lost network, a
 * network after none, or a switch between networks. Also passes on low-memory notices.
 */
public class ApnMonitor extends BroadcastReceiver {
    private static ApnMonitor instance;
    /**
     * Weak references let listeners be collected without unregistering; copy-on-write lets update
     * and releaseMemory iterate while others add or remove.
     */
    private final CopyOnWriteArrayList<WeakReference<NetworkListener>> listeners = new CopyOnWriteArrayList<WeakReference<NetworkListener>>();
    private final WeakListenerRegistry memoryListeners = new WeakListenerRegistry();
    /**
     * Seeded at construction, so the first broadcast notifies only if the network differs from the
     * one seen here.
     */
    private APN current = NetworkUtil.getApn();

    public static synchronized ApnMonitor getInstance() {
        if (instance == null) {
            instance = new ApnMonitor();
        }
        return instance;
    }

    private ApnMonitor() {
        // Registered on the app object and never unregistered here, so it keeps receiving
        // broadcasts for as long as the singleton lives.
        AstApp.getInstance().registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void addListener(NetworkListener listener) {
        for (WeakReference<NetworkListener> ref : listeners) {
            // Compared by identity, so adding the same listener twice keeps one entry.
            if (ref.get() == listener) {
                return;
            }
        }
        listeners.add(new WeakReference<NetworkListener>(listener));
    }

    /** Weakly held; told when memory runs low. */
    public void addMemoryListener(RegistryListener listener) {
        memoryListeners.addListener(listener);
    }

    /** Drops collected network listeners and tells the memory listeners to free what they can. */
    public void releaseMemory() {
        for (WeakReference<NetworkListener> ref : listeners) {
            if (ref.get() == null) {
                // Removing during the loop is allowed because the copy-on-write iterator walks a
                // snapshot.
                listeners.remove(ref);
            }
        }
        memoryListeners.notifyListeners();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        update();
    }

    private void update() {
        APN previous = current;
        current = NetworkUtil.getApn();
        if (previous == current) {
            return;
        }
        for (WeakReference<NetworkListener> ref : listeners) {
            NetworkListener l = ref.get();
            if (l == null) {
                continue;
            }
            // Checked in this order: a move to NO_NETWORK is a disconnect, a move from it is a
            // connect, and any other change is a switch reporting both values.
            if (current == APN.NO_NETWORK) {
                l.onNetworkDisconnected(current);
            } else if (previous == APN.NO_NETWORK) {
                l.onNetworkConnected(current);
            } else {
                l.onNetworkChanged(previous, current);
            }
        }
    }
}
