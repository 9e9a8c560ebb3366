/*
 * Posted to the main handler by SelfUpdateDownloadListener on error -12. It passes the download
 * key it was given, stored as path, to whenSpaceNotEnough.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.utils.FunctionUtils;

class SpaceNotEnoughTask implements Runnable {
    final SelfUpdateDownloadListener listener;
    final String path;
    
    SpaceNotEnoughTask(SelfUpdateDownloadListener downloadListener, String url) {
        super();
        listener = downloadListener;
        path = url;
    }
    
    @Override
    public void run() {
        FunctionUtils.whenSpaceNotEnough(path);
    }
}
