package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CategoryCallback;
import com.tencent.assistant.module.callback.ResponseCallback;

import java.util.ArrayList;

/**
 * Hands listeners the lists read from the local cache, with seq -1.
 */
class CategoryLocalCacheNotifier implements ResponseCallback {
    final CategoryEngine engine;
    final ArrayList topCategories;
    final ArrayList subCategories;

    CategoryLocalCacheNotifier(CategoryEngine engine, ArrayList topCategories, ArrayList subCategories) {
        this.engine = engine;
        this.topCategories = topCategories;
        this.subCategories = subCategories;
    }

    @Override
    public void notify(Object listener) {
        ((CategoryCallback) listener).onDataLoaded(-1, 0, engine.colorCards, topCategories, subCategories);
    }
}
