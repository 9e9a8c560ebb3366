package com.tencent.assistant.utils;

import android.widget.CompoundButton;

import com.tencent.assistant.AppConfig;

final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Stores the new checked state; both branches amount to setSwitchOn(isChecked).
		if (isChecked) {
			AppConfig.getInstance().setSwitchOn(true);
		} else {
			AppConfig.getInstance().setSwitchOn(false);
		}
	}
}
