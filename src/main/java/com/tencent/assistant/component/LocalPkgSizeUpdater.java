/*
 * Carries one package name and size to the main thread, then calls the size view's updateSize
 * through the callback that posted it.
 */
package com.tencent.assistant.component;

class LocalPkgSizeUpdater implements Runnable {

    final LocalPkgSizeCallback listener;
    final String name;
    final long size;

    LocalPkgSizeUpdater(LocalPkgSizeCallback localpkgsizecallback, String name, long size) {
        super();
        this.listener = localpkgsizecallback;
        this.name = name;
        this.size = size;
    }

    @Override
    public void run() {
        listener.view.updateSize(name, size);
    }

}
