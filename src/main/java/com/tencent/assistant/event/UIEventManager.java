/*
 * Keeps a list of listeners for each message what and calls them with every dispatched Message.
 * Registration and dispatch may run on different threads; the concurrent map and copy-on-write
 * lists let dispatch iterate while listeners are added or removed.
 */
package com.tencent.assistant.event;

import android.os.Message;

import com.tencent.assistant.event.listener.UIEventListener;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one registry of UI event listeners, keyed by message what.
 */
public class UIEventManager {
    private final ConcurrentHashMap<Integer, List<UIEventListener>> listeners = new ConcurrentHashMap<Integer, List<UIEventListener>>();

    public static UIEventManager getInstance() {
        return ChannelObserver.getInstance();
    }

    public void addUIEventListener(int what, UIEventListener listener) {
        // putIfAbsent followed by get means two threads registering the first listener for a what
        // share one list instead of overwriting each other's.
        listeners.putIfAbsent(what, new CopyOnWriteArrayList<UIEventListener>());
        List<UIEventListener> list = listeners.get(what);
        // Null listeners and duplicates are ignored, so registering the same listener twice still
        // delivers each message once.
        if (listener != null && !list.contains(listener))
            list.add(listener);
    }

    public void removeUIEventListener(int what, UIEventListener listener) {
        List<UIEventListener> list = listeners.get(what);
        if (list != null)
            list.remove(listener);
    }

    /** Hands msg to every listener of msg.what, in registration order. */
    public void dispatch(Message msg) {
        List<UIEventListener> list = listeners.get(msg.what);
        if (list != null)
            for (UIEventListener l : list)
                l.handleUIEvent(msg);
    }
}
