package com.tencent.assistant.utils;

import android.widget.CompoundButton;

import com.tencent.assistant.AppConfig;

final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Stores the new checked state; both branches amount to setExitToBackground(isChecked).
		if (isChecked) {
			AppConfig.getInstance().setExitToBackground(true);
		} else {
			AppConfig.getInstance().setExitToBackground(false);
		}
	}
}
