package com.tencent.assistant.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.component.SecondNavigationTitleView;

import tencent.assistant.adapter.SettingAdapter;

/**
 * Settings page: the switches of SettingAdapter in a list.
 */
public class SettingActivity extends BaseActivity {
    private SecondNavigationTitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
        titleView.setTitle(getString(R.string.setting_title));
        titleView.setActivityContext(this);
        titleView.applyDefaultStyle();
        ((ListView) findViewById(R.id.list_view)).setAdapter(new SettingAdapter(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        titleView.onResume();
    }

    @Override
    protected void onPause() {
        titleView.onPause();
        super.onPause();
    }
}
