/*
 * When its parameters are ready, registers the given DActivity with CategoryEngine and then asks
 * the engine for categories, ignoring the map. Registering first means the activity is already
 * listening when the request goes out.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.module.CategoryEngine;

import java.util.Map;

import tencent.assistant.adapter.ParamsCallback;

class RefreshCategoriesAction implements ParamsCallback {
    final DActivity activity;

    RefreshCategoriesAction(DActivity dActivity) {
        this.activity = dActivity;
    }

    @Override // tencent.assistant.adapter.ParamsCallback
    public void onParamsReady(Map map) {
        CategoryEngine.getInstance().register(this.activity);
        CategoryEngine.getInstance().requestCategories();
    }
}
