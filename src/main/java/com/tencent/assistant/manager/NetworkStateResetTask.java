/*
 * When run, resets the proxy's recorded network to UNKNOWN only if it is currently WIFI; other
 * values stay unchanged.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.net.APN;

class NetworkStateResetTask implements Runnable {
    final DownloadProxy proxy;

    NetworkStateResetTask(DownloadProxy downloadProxy) {
        this.proxy = downloadProxy;
    }

    @Override
    public void run() {
        if (this.proxy.currentApn == APN.WIFI) {
            this.proxy.currentApn = APN.UNKNOWN;
        }
    }
}
