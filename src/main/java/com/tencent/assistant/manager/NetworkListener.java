package com.tencent.assistant.manager;

import com.tencent.assistant.net.APN;

/**
 * Network changes from ApnMonitor, on the main thread. By default they are ignored.
 */
public interface NetworkListener {
    /** A network came up after none. */
    default void onNetworkConnected(APN current) {
    }

    /** The network went away; current is APN.NO_NETWORK. */
    default void onNetworkDisconnected(APN current) {
    }

    /** One network replaced another. */
    default void onNetworkChanged(APN previous, APN current) {
    }
}
