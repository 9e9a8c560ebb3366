/*
 * Holds the string keys under which a download request carries its caller statistics, so the code
 * that puts the values and the code that reads them use the same names.
 */
package com.tencent.assistant.constants;

/**
 * Bundle keys of the statistics a caller attaches to a download request.
 */
public class DownloadBundleKeys {
    public static final String CALLER_PKG = "caller_pkg";
    public static final String PAGE_TAG = "page_tag";
    public static final String SCENE_TAG = "scene_tag";
    public static final String SOURCE_URL = "source_url";
    public static final String CHAIN_ID = "chain_id";
    public static final String TRACE_ID = "trace_id";
    public static final String TRACK_ID = "track_id";
}
