/*
 * Mutable public fields; retryCount starts at 0 for a new instance.
 */
package com.tencent.assistant.model;

import com.qq.taf.jce.JceStruct;

/**
 * A request waiting for its answer: the caller's seq, the request to resend and the retries made.
 */
public class PendingRequest {
    public int seq;
    public JceStruct request;
    public int retryCount;
}
