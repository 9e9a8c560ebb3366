package com.tencent.assistant.net;

/**
 * Connection details a download reports with its statistics.
 */
public class ConnectionInfo {
}
