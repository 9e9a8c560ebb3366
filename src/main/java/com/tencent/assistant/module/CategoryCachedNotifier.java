package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CategoryCallback;
import com.tencent.assistant.module.callback.ResponseCallback;

/**
 * Hands listeners the lists the engine already holds, with seq -1.
 */
class CategoryCachedNotifier implements ResponseCallback {
    final CategoryEngine engine;

    CategoryCachedNotifier(CategoryEngine engine) {
        this.engine = engine;
    }

    @Override
    public void notify(Object listener) {
        ((CategoryCallback) listener).onDataLoaded(-1, 0, engine.colorCards, engine.topCategories, engine.subCategories);
    }
}
