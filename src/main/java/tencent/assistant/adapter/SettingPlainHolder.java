/*
 * View holder for a plain settings row with a title, an arrow image and a divider.
 */
package tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SettingPlainHolder
{
	View rootView;
	TextView titleView;
	ImageView arrowView;
	View divider;
	final SettingAdapter adapter;

	SettingPlainHolder(SettingAdapter paramSettingAdapter)
	{
		adapter = paramSettingAdapter;
	}
}
