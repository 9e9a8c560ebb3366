/*
 * Detail notifier for failures: it passes the error code with a null model.
 */
package com.tencent.assistant.module;

class AppDetailFailNotifier extends AppDetailNotifier {
    AppDetailFailNotifier(AppDetailEngine engine, int seqId, int errorCode) {
        super(seqId, errorCode, null);
    }
}
