package com.tencent.assistant.manager;

/**
 * The storage toast of DownloadErrorTask, for the self-update download.
 */
class SdcardUnavailableTask extends DownloadErrorTask {
    SdcardUnavailableTask(SelfUpdateDownloadListener listener) {
        super(listener);
    }
}
