/*
 * Holds references to the child views of one app row used by CategoryDetailAppAdapter, filled in
 * one pass by inflate from a layout resource.
 */
package tencent.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;

import app.tencent.assistant.component.OneMoreAppView;

class AppItemViewHolder { //item view holder

    AppIconView iconView;
    TextView nameText;
    AppStateButton stateButton;
    TextView downloadTimesText;
    TextView sizeText;
    TextView sortText;
    OneMoreAppView oneMoreView;
    ProgressBar progressBar;
    View divider;
    ImageView arrowView;
    /**
     * Back reference to the owning adapter, fixed at construction.
     */
    final CategoryDetailAppAdapter adapter;

    AppItemViewHolder(CategoryDetailAppAdapter categorydetailappadapter) {
        super();
        adapter = categorydetailappadapter;
    }

    /**
     * Inflates the layout id without a parent and fills every view field by id, and findViewById
     * leaves null any field whose id is absent from that layout. The fields stay null until this
     * runs, so it must come before any of them is used, and the returned view is the row root.
     */
    protected View inflate(LayoutInflater inflater, int id) {
        View view = inflater.inflate(id, null);
        iconView = (AppIconView) view.findViewById(R.id.app_icon_img);
        nameText = (TextView) view.findViewById(R.id.app_name_txt);
        stateButton = (AppStateButton) view.findViewById(R.id.state_app_btn);
        downloadTimesText = (TextView) view.findViewById(R.id.download_times_txt);
        sizeText = (TextView) view.findViewById(R.id.app_size_text);
        sortText = (TextView) view.findViewById(R.id.text_sort);
        oneMoreView = (OneMoreAppView) view.findViewById(R.id.one_more_app);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        divider = view.findViewById(R.id.line);
        arrowView = (ImageView) view.findViewById(R.id.arrow);
        return view;
    }
}
