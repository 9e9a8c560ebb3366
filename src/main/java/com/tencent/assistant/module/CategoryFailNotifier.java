package com.tencent.assistant.module;

class CategoryFailNotifier extends CategorySuccessNotifier {
    CategoryFailNotifier(CategoryEngine engine, int seqId, int errorCode) {
        super(engine, seqId, errorCode, null, null);
    }
}
