/*
 * Loads categories: when loadLocalCache returns false the engine asks the server instead; true
 * ends the task.
 */
package com.tencent.assistant.module;

/**
 * Background load: the local cache if it is usable, else a request.
 */
class CategoryLoadTask implements Runnable {
    final CategoryEngine engine;

    CategoryLoadTask(CategoryEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        if (!engine.loadLocalCache()) {
            engine.requestCategories();
        }
    }
}
