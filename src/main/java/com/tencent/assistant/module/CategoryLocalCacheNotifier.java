/*
 * Passes lists just read from the local cache, not the engine's fields, to listeners with seq -1
 * and error code 0, color cards included.
 */
package com.tencent.assistant.module;

import java.util.ArrayList;

/**
 * Hands listeners the lists read from the local cache, with seq -1.
 */
class CategoryLocalCacheNotifier extends CategoryNotifier {
    CategoryLocalCacheNotifier(CategoryEngine engine, ArrayList topCategories, ArrayList subCategories) {
        super(engine, -1, topCategories, subCategories);
    }
}
