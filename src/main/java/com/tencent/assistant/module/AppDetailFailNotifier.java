package com.tencent.assistant.module;

class AppDetailFailNotifier extends AppDetailSuccessNotifier {
    AppDetailFailNotifier(AppDetailEngine engine, int seqId, int errorCode) {
        super(seqId, errorCode, null);
    }
}
