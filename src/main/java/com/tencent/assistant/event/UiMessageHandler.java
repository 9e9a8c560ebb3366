/*
 * Handler singleton that forwards every received Message to the current dispatcher. The dispatcher
 * defaults to the shared UIEventManager and can be swapped with register, and listeners added here
 * go into whichever dispatcher is set at that moment.
 */
package com.tencent.assistant.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.assistant.event.listener.UIEventListener;

/**
 * Main-looper Handler for the app's UI events: each message goes to the listeners of its what in
 * the registered dispatcher.
 */
public class UiMessageHandler extends Handler {
    private static UiMessageHandler instance;
    /**
     * Replaced by register; listeners added to the earlier dispatcher stay there and no longer
     * receive messages from this handler.
     */
    private UIEventManager dispatcher = UIEventManager.getInstance();

    private UiMessageHandler(Looper looper) {
        super(looper);
    }

    /** A null looper means the main looper; the looper of the first call is kept. */
    public static synchronized UiMessageHandler getInstance(Looper looper) {
        if (instance == null)
            instance = new UiMessageHandler(looper != null ? looper : Looper.getMainLooper());
        return instance;
    }

    public void register(UIEventManager dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void addUIEventListener(int what, UIEventListener listener) {
        dispatcher.addUIEventListener(what, listener);
    }

    @Override
    public void handleMessage(Message msg) {
        dispatcher.dispatch(msg);
    }
}
