/*
 * Reports a failed category request: its seq and error code, with null color cards and lists.
 */
package com.tencent.assistant.module;

class CategoryFailNotifier extends CategoryNotifier {
    CategoryFailNotifier(CategoryEngine engine, int seqId, int errorCode) {
        super(engine, seqId, errorCode, null, null);
    }
}
