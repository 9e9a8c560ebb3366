/*
 * View holder for one recommendation grid cell, caching its icon, name, description and size
 * texts, its check image and its root layout.
 */
package tencent.assistant.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;

class RecommendPopViewHolder
{
	TXImageView iconView;
	TextView nameView;
	TextView descView;
	TextView sizeView;
	ImageView checkView;
	RelativeLayout rootLayout;
	final RecommendPopWindowGridViewAdapter adapter;

	RecommendPopViewHolder(RecommendPopWindowGridViewAdapter paramRecommendPopWindowGridViewAdapter)
	{
		adapter = paramRecommendPopWindowGridViewAdapter;
	}
}
