/*
 * Holds the child views of a rank list banner row with a large picture, a video image, an icon, a
 * name, size and score text, a description and a download button. createView inflates the layout
 * with no parent, sizes the picture and video to one height taken from the screen width, and
 * stores each remaining child in a field. It mirrors GameTabRecommendBannerHolder step for step.
 */
package tencent.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.utils.ViewUtils;

class RankBannerHolder {
	// Views of an item with a large picture
	TXImageView picture;
	AppIconView icon;
	TextView name;
	TextView sizeText;
	TextView sizeSum;
	TextView score;
	TextView description;
	AppStateButton downloadButton;
	ImageView sortNumImage;
	ImageView sizeRedLine;
	
	ImageView video;

	final RankAppAdapter adapter;

	RankBannerHolder(RankAppAdapter adapter)
	{
		this.adapter = adapter;
	}

	protected View createView(LayoutInflater inflater, int resId)
	{
		View convertView = inflater.inflate(resId, null);
		picture = (TXImageView) convertView.findViewById(R.id.pic);
		// The height follows the width at 270/690 plus 7 sp, with the width being the screen width
		// less 13 sp per side. For example, a 720 px screen with 13 sp at 20 px gives width 680,
		// then 680*270/690 = 266 (integer division), plus the px value of 7 sp.
		int width = ViewUtils.getScreenWidth() - ViewUtils.getSpValueInt(13) * 2;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				width * 270 / 690 + ViewUtils.getSpValueInt(7));
		picture.setLayoutParams(lp);

		video = (ImageView) convertView.findViewById(R.id.vedio);
		// The video view shares the picture's LayoutParams instance, so both views have the same
		// size.
		video.setLayoutParams(lp);
		icon = (AppIconView) convertView.findViewById(R.id.icon);
		downloadButton = (AppStateButton) convertView.findViewById(R.id.download_soft_btn);
		name = (TextView) convertView.findViewById(R.id.name);
		sizeSum = (TextView) convertView.findViewById(R.id.app_size_sumsize);
		sizeRedLine = (ImageView) convertView.findViewById(R.id.app_size_redline);
		score = (TextView) convertView.findViewById(R.id.app_score_truesize);
		sizeText = (TextView) convertView.findViewById(R.id.app_size_text);
		description = (TextView) convertView.findViewById(R.id.description);
		// The description is capped at two lines in code.
		description.setMaxLines(2);
		sortNumImage = (ImageView) convertView.findViewById(R.id.sort_num_image);
		return convertView;
	}

}
