/*
 * View holder for a regular ranking hot list entry, caching the rating, download count, time,
 * badge, icons, name, tag, description, size, divider and the app state button.
 */
package tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.RatingView;

class RankHotListItemHolder
{
	View rootView;
	RatingView ratingView;
	TextView countView;
	TextView timeView;
	View divider;
	ImageView badgeView;
	AppIconView appIcon;
	ImageView iconView;
	TextView nameView;
	TextView tagView;
	TextView descView;
	TextView sizeView;
	AppStateButton stateButton;
	final RankHotListAdapter adapter;

	RankHotListItemHolder(RankHotListAdapter paramRankHotListAdapter)
	{
		adapter = paramRankHotListAdapter;
	}
}
