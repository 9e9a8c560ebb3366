/*
 * Holder whose single public field callers overwrite once the request goes out.
 */
package com.tencent.assistant.module;

/**
 * The id of a detail request, -1 until it is sent.
 */
public class AppDetailResult {
    public int requestId = -1;
}
