/*
 * Holds the child views of one rank list app row, including the one-more area with its progress
 * bar, line and arrow. createView inflates the layout with no parent and looks up each child by
 * id. The fields stay null until it runs. RankAppDownloadClickListener passes a holder of this
 * type to the adapter so the loading state can be shown on that row.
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

class RankAppHolder {
	AppIconView icon;
	TextView name;
	AppStateButton stateButton;
	TextView downloadTimes;
	TextView sizeText;
	TextView sortNum;
	OneMoreAppView oneMoreApp;
	ProgressBar progressBar;
	View line;
	ImageView arrow;

	final RankAppAdapter adapter;

    RankAppHolder(RankAppAdapter adapter)
    {
    	this.adapter = adapter;
    }

	protected View createView(LayoutInflater inflater, int resId)
	{
		View convertView = inflater.inflate(resId, null);
		icon = (AppIconView) convertView.findViewById(R.id.app_icon_img);
        name = (TextView) convertView.findViewById(R.id.app_name_txt);
        stateButton = (AppStateButton)convertView.findViewById(R.id.state_app_btn);
        downloadTimes = (TextView) convertView.findViewById(R.id.download_times_txt);
        sizeText = (TextView) convertView.findViewById(R.id.app_size_text);
        sortNum = (TextView) convertView.findViewById(R.id.text_sort);
        oneMoreApp = (OneMoreAppView) convertView.findViewById(R.id.one_more_app);
        progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
        // line is kept as a plain View, so any view type with that id fits.
        line = convertView.findViewById(R.id.line);
        arrow = (ImageView) convertView.findViewById(R.id.arrow);
        return convertView;
	}

}
