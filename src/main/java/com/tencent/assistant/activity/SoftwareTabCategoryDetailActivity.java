package com.tencent.assistant.activity;

import android.content.Intent;
import android.os.Bundle;

import app.tencent.assistant.activity.CategoryDetailActivity;

/**
 * A category cell of the software tab opens the category detail screen; CategoryClickListener
 * names the category with CATATORY_ID and activityTitleName, which are mapped to that screen's
 * extras here.
 */
public class SoftwareTabCategoryDetailActivity extends CategoryDetailActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        intent.putExtra("CATEGORY_DETAIL_ACTIVITY_TITLE", intent.getStringExtra("activityTitleName"));
        intent.putExtra("ROOT_CATEGORY_DETAIL_ACTIVITY_CATEGORYID", intent.getLongExtra("com.tencent.assistant.CATATORY_ID", 0L));
        super.onCreate(savedInstanceState);
    }
}
