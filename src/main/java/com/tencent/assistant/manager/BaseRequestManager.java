/*
 * Adapts one BaseEngine's callbacks to two abstract methods keyed by request id; the request and
 * response objects are dropped on the way.
 */
package com.tencent.assistant.manager;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.BaseEngine;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sends requests through one engine and routes each answer to onRequestSuccess or onRequestError
 * by request id. pendingRequests maps a request id to what the subclass needs to handle it.
 */
public abstract class BaseRequestManager {
    /**
     * A ConcurrentHashMap, so callbacks on other threads can read it while requests are added; it
     * takes no null keys or values.
     */
    protected final Map pendingRequests = new ConcurrentHashMap();

    protected final BaseEngine requestEngine = new BaseEngine() {
        @Override
        protected void onRequestSuccessed(int id, JceStruct request, JceStruct response) {
            // Success always reports errorCode 0 and parameter 0, whatever the response held.
            BaseRequestManager.this.onRequestSuccess(id, 0, 0);
        }

        @Override
        protected void onRequestFailed(int id, int errorCode, JceStruct request, JceStruct response) {
            BaseRequestManager.this.onRequestError(id, errorCode);
        }
    };

    /**
     * From the engines' counter, so it never equals an id in flight.
     */
    public int getUniqueId() {
        return requestEngine.getUniqueId();
    }

    protected abstract void onRequestSuccess(int requestId, int errorCode, int parameter);

    protected abstract void onRequestError(int requestId, int errorCode);
}
