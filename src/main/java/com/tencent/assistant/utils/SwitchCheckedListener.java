/*
 * Switch listener that stores each checked-state change as the exit-to-background setting, which
 * ExitDialogClickListener reads when the user exits.
 */
package com.tencent.assistant.utils;

import android.widget.CompoundButton;

import com.tencent.assistant.AppConfig;

final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AppConfig.getInstance().setExitToBackground(isChecked);
	}
}
