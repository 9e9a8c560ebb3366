/*
 * Base for registries that hold listeners through weak references, so registering does not keep a
 * listener alive. addListener purges references already cleared, skips a listener that is already
 * present and appends a new WeakReference tied to refQueue. notifyListeners calls onNotify on each
 * listener still reachable.
 */
package com.tencent.assistant.manager;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class WeakListenerRegistry {
    protected ConcurrentLinkedQueue listeners;
    protected ReferenceQueue refQueue;

    protected WeakListenerRegistry() {
        this.refQueue = new ReferenceQueue();
        this.listeners = new ConcurrentLinkedQueue();
    }

    protected void addListener(RegistryListener listener) {
        if (listener != null) {
            // Drop references whose listeners were already collected
            while (true) {
                Reference ref = this.refQueue.poll();
                if (ref == null) {
                    break;
                }
                this.listeners.remove(ref);
            }
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                // Identity comparison, so registering the same object twice leaves one entry.
                if (((RegistryListener) ((WeakReference) it.next()).get()) == listener) {
                    return;
                }
            }
            this.listeners.add(new WeakReference(listener, this.refQueue));
        }
    }

    protected void notifyListeners() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            RegistryListener listener = (RegistryListener) ((WeakReference) it.next()).get();
            if (listener != null) {
                // Exceptions and OutOfMemoryError from one listener are printed and swallowed, so
                // the remaining listeners are still notified.
                try {
                    listener.onNotify();
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
}
