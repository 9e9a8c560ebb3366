/*
 * Caches the subviews of an inflated app row so the adapter can fill them without repeated
 * lookups. inflateView inflates the given layout, looks up each id once and keeps the results in
 * package-visible fields.
 */
package com.tencent.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;

import app.tencent.assistant.component.OneMoreAppView;

class AppViewHolder {
    final AppAdapter adapter;
    AppIconView iconView;
    TextView nameText;
    AppStateButton stateButton;
    TextView downloadTimesText;
    View updateSizeInfo;
    TextView sizeText;
    TextView scoreText;
    TextView sizeLabel;
    ImageView sortNumImage;
    TextView sortText;
    OneMoreAppView oneMoreView;
    ProgressBar loadingArea;
    ImageView oneMoreLineTop;
    ImageView oneMoreArrow;

    AppViewHolder(AppAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Must be called before any field is read, since until then every view field is null. The
     * layout must give each id a view of the matching type, or the cast throws ClassCastException.
     * An id absent from the layout leaves its field null, because findViewById returns null.
     */
    protected View inflateView(LayoutInflater inflater, int layoutId) {
        // Inflating with a null root means the layout root's layout_ attributes take effect only
        // once the view is added to a parent.
        View view = inflater.inflate(layoutId, null);
        this.iconView = (AppIconView) view.findViewById(R.id.app_icon_img);
        this.nameText = (TextView) view.findViewById(R.id.app_name_txt);
        this.stateButton = (AppStateButton) view.findViewById(R.id.state_app_btn);
        this.downloadTimesText = (TextView) view.findViewById(R.id.download_times_txt);
        this.updateSizeInfo = view.findViewById(R.id.app_updatesizeinfo);
        this.sizeText = (TextView) view.findViewById(R.id.app_size_sumsize);
        this.scoreText = (TextView) view.findViewById(R.id.app_score_truesize);
        this.sizeLabel = (TextView) view.findViewById(R.id.app_size_text);
        this.sortNumImage = (ImageView) view.findViewById(R.id.sort_num_image);
        this.sortText = (TextView) view.findViewById(R.id.text_sort);
        this.oneMoreView = (OneMoreAppView) view.findViewById(R.id.one_more_area);
        this.loadingArea = (ProgressBar) view.findViewById(R.id.loading_area);
        this.oneMoreLineTop = (ImageView) view.findViewById(R.id.one_more_app_line_top_long);
        this.oneMoreArrow = (ImageView) view.findViewById(R.id.one_more_app_arrow);
        return view;
    }
}
