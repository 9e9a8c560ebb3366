package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CategoryCallback;
import com.tencent.assistant.module.callback.ResponseCallback;

import java.util.ArrayList;

class CategorySuccessNotifier implements ResponseCallback {
    final CategoryEngine engine;
    final int seqId;
    final ArrayList topCategories;
    final ArrayList subCategories;

    CategorySuccessNotifier(CategoryEngine engine, int seqId, ArrayList topCategories, ArrayList subCategories) {
        this.engine = engine;
        this.seqId = seqId;
        this.topCategories = topCategories;
        this.subCategories = subCategories;
    }

    @Override
    public void notify(Object listener) {
        ((CategoryCallback) listener).onDataLoaded(seqId, 0, engine.colorCards, topCategories, subCategories);
    }
}
