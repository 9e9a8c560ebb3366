/*
 * Eagerly creates the one dispatcher object, which UIEventManager.getInstance also returns, so
 * both names share one listener map.
 */
package com.tencent.assistant.event;

/**
 * The application's event dispatcher: the single UIEventManager instance.
 */
public class ChannelObserver extends UIEventManager {
    private static final ChannelObserver instance = new ChannelObserver();

    public static ChannelObserver getInstance() {
        return instance;
    }
}
