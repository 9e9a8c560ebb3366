/*
 * Adds no fields to AppViewHolder; AppTabRecommendAdapter creates one for every row and casts back
 * to it.
 */
package com.tencent.assistant.adapter;

/**
 * Row holder of the app-tab recommend list, handed to the install action so it can show the
 * related-apps loading area.
 */
class RecommendViewHolder extends AppViewHolder {
    RecommendViewHolder(AppTabRecommendAdapter adapter) {
        super(adapter);
    }
}
