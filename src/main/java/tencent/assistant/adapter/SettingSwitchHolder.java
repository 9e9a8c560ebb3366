/*
 * View holder for a settings row with a title, a switch button and a divider.
 */
package tencent.assistant.adapter;

import android.view.View;
import android.widget.TextView;

import com.tencent.assistant.component.SwitchButton;

class SettingSwitchHolder
{
	View rootView;
	TextView titleView;
	SwitchButton switchButton;
	View divider;
	final SettingAdapter adapter;

	SettingSwitchHolder(SettingAdapter paramSettingAdapter)
	{
		adapter = paramSettingAdapter;
	}
}
