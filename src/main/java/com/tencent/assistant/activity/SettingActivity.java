/*
 * Shows a titled screen with a single list driven by a SettingAdapter bound to this activity.
 * setContentView comes first so that findViewById can find the list view.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.tencent.android.qqplaza.R;

import tencent.assistant.adapter.SettingAdapter;

/**
 * Settings page: the switches of SettingAdapter in a list.
 */
public class SettingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initTitleView(getString(R.string.setting_title));
        ((ListView) findViewById(R.id.list_view)).setAdapter(new SettingAdapter(this));
    }
}
