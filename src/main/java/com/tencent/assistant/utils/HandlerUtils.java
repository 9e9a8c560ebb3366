/*
 * Creates Handlers lazily and keeps them: one on the main looper, and one per name, each on its
 * own started HandlerThread. Both getters are synchronized on the class, so two threads asking for
 * the same name get the same Handler.
 */
package com.tencent.assistant.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * The main-thread Handler, and one named background Handler (own looper thread) per name.
 */
public class HandlerUtils {
    private static Handler mainHandler;
    private static final Map<String, Handler> named = new HashMap<String, Handler>();

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null)
            mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler;
    }

    public static synchronized Handler getHandler(String name) {
        Handler h = named.get(name);
        if (h == null) {
            HandlerThread t = new HandlerThread(name);
            // The thread has to be started before getLooper, which waits until the looper exists.
            t.start();
            h = new Handler(t.getLooper());
            // Kept in the map for the life of the process; nothing here ever quits these threads.
            named.put(name, h);
        }
        return h;
    }
}
