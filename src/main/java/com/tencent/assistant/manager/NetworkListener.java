package com.tencent.assistant.manager;

import com.tencent.assistant.net.APN;

/**
 * Network changes from ApnMonitor, on the main thread. ApnMonitor calls the first three; by default
 * they pass on to the other names implementers use.
 */
public interface NetworkListener {
    /** A network came up after none. */
    default void onNetworkConnected(APN current) {
        onNetworkChanged(current);
    }

    /** The network went away; current is APN.NO_NETWORK. */
    default void onNetworkDisconnected(APN current) {
        onNetworkLost(current);
    }

    /** One network replaced another. */
    default void onNetworkChanged(APN previous, APN current) {
        onNetworkSwitched(previous, current);
    }

    default void onNetworkChanged(APN current) {
    }

    default void onNetworkLost(APN current) {
    }

    default void onNetworkSwitched(APN previous, APN current) {
    }
}
