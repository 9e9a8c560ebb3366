/*
 * View holder for the top-styled ranking hot list entry, caching icon, name, tag, score,
 * description, download and size texts, the type, rank and arrow images and the app state button.
 */
package tencent.assistant.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.txscrollview.TXImageView;

class RankHotListTopHolder
{
	TXImageView iconView;
	TextView nameView;
	TextView tagView;
	TextView scoreView;
	TextView descView;
	AppStateButton stateButton;
	AppIconView appIcon;
	final RankHotListAdapter adapter;

	RankHotListTopHolder(RankHotListAdapter paramRankHotListAdapter)
	{
		adapter = paramRankHotListAdapter;
	}

	TextView downloadView;
	TextView sizeView;
	ImageView typeIcon;
	ImageView rankIcon;
	ImageView arrowView;
}
