/*
 * Data for one settings row: title, type, state and count.
 */
package tencent.assistant.adapter;

public class SettingItem
{
	public int count;
	public String title;
	public int type;
	public int state;
	final SettingAdapter adapter;

	public SettingItem(SettingAdapter paramSettingAdapter)
	{
		adapter = paramSettingAdapter;
	}
}
