/*
 * Values returned by NetworkUtil.getApn for the current connection.
 */
package com.tencent.assistant.net;

/**
 * Kind of the active network.
 */
public enum APN {
    UNKNOWN, NO_NETWORK, WIFI, MOBILE
}
