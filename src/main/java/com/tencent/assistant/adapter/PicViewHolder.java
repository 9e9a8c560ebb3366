/*
 * Caches the subviews of a picture-card app row and sizes its picture area to the screen width.
 * inflateView inflates the layout and gives the picture and video views full width and a computed
 * height. It then looks up the remaining views and caps the description at two lines.
 */
package com.tencent.assistant.adapter;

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

class PicViewHolder {
    final AppAdapter adapter;
    TXImageView picView;
    ImageView videoView;
    AppIconView iconView;
    AppStateButton downloadButton;
    TextView nameText;
    TextView sizeText;
    ImageView sizeRedLine;
    TextView scoreText;
    TextView sizeLabel;
    TextView descriptionText;
    ImageView sortNumImage;

    PicViewHolder(AppAdapter adapter) {
        this.adapter = adapter;
    }

    protected View inflateView(LayoutInflater inflater, int layoutId) {
        View view = inflater.inflate(layoutId, null);
        this.picView = (TXImageView) view.findViewById(R.id.pic);
        int screenWidth = ViewUtils.getScreenWidth();
        int height = ViewUtils.getSpValueInt(13.0F);
        // Picture keeps a 690:270 aspect ratio inside the horizontal margins
        height = (screenWidth - height * 2) * 270 / 690 + ViewUtils.getSpValueInt(7.0F);
        // -1 is MATCH_PARENT, so only the height is fixed; the same params object is shared by the
        // picture and video views.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, height);
        this.picView.setLayoutParams(params);
        this.videoView = (ImageView) view.findViewById(R.id.vedio);
        this.videoView.setLayoutParams(params);
        this.iconView = (AppIconView) view.findViewById(R.id.icon);
        this.downloadButton = (AppStateButton) view.findViewById(R.id.download_soft_btn);
        this.nameText = (TextView) view.findViewById(R.id.name);
        this.sizeText = (TextView) view.findViewById(R.id.app_size_sumsize);
        this.sizeRedLine = (ImageView) view.findViewById(R.id.app_size_redline);
        this.scoreText = (TextView) view.findViewById(R.id.app_score_truesize);
        this.sizeLabel = (TextView) view.findViewById(R.id.app_size_text);
        this.descriptionText = (TextView) view.findViewById(R.id.description);
        // The layout must contain pic, vedio and description, since they are used right away; the
        // other fields may come back null.
        this.descriptionText.setMaxLines(2);
        this.sortNumImage = (ImageView) view.findViewById(R.id.sort_num_image);
        return view;
    }
}
