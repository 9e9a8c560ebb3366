/*
 * A ResponseCallback that carries one category result to each CategoryCallback listener. The
 * four-argument constructor means success, error code 0; the fail, cached and local-cache
 * subclasses fill in the seq, code and lists.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CategoryCallback;
import com.tencent.assistant.module.callback.ResponseCallback;

import java.util.ArrayList;

/**
 * Hands listeners the lists with the engine's color cards, or on an error code only that code.
 */
class CategoryNotifier implements ResponseCallback {
    final CategoryEngine engine;
    final int seqId;
    final int errorCode;
    final ArrayList topCategories;
    final ArrayList subCategories;

    CategoryNotifier(CategoryEngine engine, int seqId, ArrayList topCategories, ArrayList subCategories) {
        this(engine, seqId, 0, topCategories, subCategories);
    }

    CategoryNotifier(CategoryEngine engine, int seqId, int errorCode, ArrayList topCategories, ArrayList subCategories) {
        this.engine = engine;
        this.seqId = seqId;
        this.errorCode = errorCode;
        this.topCategories = topCategories;
        this.subCategories = subCategories;
    }

    /**
     * The color cards are read from the engine when notify runs, not when the notifier is built.
     * Any nonzero code, negative BaseEngine codes included, sends null cards, and the lists go out
     * as given.
     */
    @Override
    public void notify(Object listener) {
        ((CategoryCallback) listener).onDataLoaded(seqId, errorCode, errorCode == 0 ? engine.colorCards : null, topCategories, subCategories);
    }
}
