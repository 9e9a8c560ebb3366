package com.tencent.assistant.activity;

/**
 * The apps of category -10 (the maker's own apps), shown by the category detail screen.
 */
public class TencentAppListActivity extends SoftwareTabCategoryDetailActivity {
}
