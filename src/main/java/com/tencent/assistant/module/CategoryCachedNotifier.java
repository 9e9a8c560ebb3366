/*
 * Replays the engine's current top and sub category lists to listeners with seq -1 and error code
 * 0, color cards included.
 */
package com.tencent.assistant.module;

/**
 * Hands listeners the lists the engine already holds, with seq -1.
 */
class CategoryCachedNotifier extends CategoryNotifier {
    CategoryCachedNotifier(CategoryEngine engine) {
        super(engine, -1, engine.topCategories, engine.subCategories);
    }
}
