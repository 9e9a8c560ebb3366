/*
 * View holder for the footer row of the ranking hot list, caching its root view, icon, name and
 * size texts and the app state button.
 */
package tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.AppStateButton;

class RankHotListFooterHolder
{
	View rootView;
	ImageView iconView;
	TextView nameView;
	TextView sizeView;
	AppStateButton stateButton;
	final RankHotListAdapter adapter;

	RankHotListFooterHolder(RankHotListAdapter paramRankHotListAdapter)
	{
		adapter = paramRankHotListAdapter;
	}
}
