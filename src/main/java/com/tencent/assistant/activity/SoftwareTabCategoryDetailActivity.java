/*
 * Rewrites the incoming intent into the extras CategoryDetailActivity expects. Every putExtra has
 * to happen before super.onCreate, which comes last for that reason. Sub-categories are filled in
 * only when the caller didn't already supply them.
 */
package com.tencent.assistant.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.assistant.module.CategoryEngine;
import com.tencent.assistant.protocol.jce.AppCategory;

import java.util.ArrayList;

import app.tencent.assistant.activity.CategoryDetailActivity;

/**
 * A category cell of the software tab opens the category detail screen; CategoryClickListener
 * names the category with CATATORY_ID and activityTitleName, which are mapped to that screen's
 * extras here; its sub-tags come from CategoryEngine's software and game categories.
 */
public class SoftwareTabCategoryDetailActivity extends CategoryDetailActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        intent.putExtra("CATEGORY_DETAIL_ACTIVITY_TITLE", intent.getStringExtra("activityTitleName"));
        // A missing id reads as 0, which then matches only a category whose id is 0.
        long categoryId = intent.getLongExtra("com.tencent.assistant.CATATORY_ID", 0L);
        intent.putExtra("ROOT_CATEGORY_DETAIL_ACTIVITY_CATEGORYID", categoryId);
        if (intent.getSerializableExtra("CATEGORY_DETAIL_ACTIVITY_SUBCATEGORY") == null) {
            // Copied into a new list so that the addAll below doesn't grow the engine's -1 list.
            ArrayList categories = new ArrayList(CategoryEngine.getInstance().getCategories(-1));
            categories.addAll(CategoryEngine.getInstance().getCategories(-2));
            // The loop doesn't stop at a match. If an id appears in both lists, the last match
            // (from the -2 list) wins. If nothing matches, the extra stays unset.
            for (Object category : categories) {
                if (((AppCategory) category).id == categoryId) {
                    intent.putExtra("CATEGORY_DETAIL_ACTIVITY_SUBCATEGORY", ((AppCategory) category).getSubCategories());
                }
            }
        }
        super.onCreate(savedInstanceState);
    }
}
