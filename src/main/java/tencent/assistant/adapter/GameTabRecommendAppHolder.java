/*
 * Holds the child views of one app row in the game tab recommendation list so callers can bind
 * data to them directly. createView inflates the given layout and fills the fields from it. Each
 * field stays null until createView runs, and any id the layout lacks leaves its field null.
 * GameTabRecommendHorizonHolder extends this class to add a picture viewer.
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

class GameTabRecommendAppHolder {
	
	
	AppIconView icon;
	TextView name;
	AppStateButton stateButton;
	TextView downloadTimes;
	View updateSizeInfo;
	TextView sizeText;
	TextView sizeSum;
	TextView score;
	ImageView sortNumImage;
	TextView sortNum;
	
	
	
	OneMoreAppView oneMoreArea;
    ProgressBar loadingArea;
    
    ImageView oneMoreLine;
    ImageView oneMoreArrow;
    
    final GameTabRecommendAdapter adapter;
    
    GameTabRecommendAppHolder(GameTabRecommendAdapter adapter)
    {
    	this.adapter = adapter;
    }

	protected View createView(LayoutInflater inflater, int resId)
	{
		// Inflating with a null parent returns the layout root unattached, and the root's own
		// layout parameters are not applied from a parent. The caller places the returned view.
		View convertView = inflater.inflate(resId, null);
		icon = (AppIconView)convertView.findViewById(R.id.app_icon_img);
        name = (TextView) convertView.findViewById(R.id.app_name_txt);
        stateButton = (AppStateButton)convertView.findViewById(R.id.state_app_btn);
        downloadTimes = (TextView) convertView.findViewById(R.id.download_times_txt);
        
        // updateSizeInfo is kept as a plain View because only its container is needed, not a typed
        // widget.
        updateSizeInfo = convertView.findViewById(R.id.app_updatesizeinfo);
        sizeSum = (TextView) convertView.findViewById(R.id.app_size_sumsize);
        score = (TextView) convertView.findViewById(R.id.app_score_truesize);
        sizeText = (TextView) convertView.findViewById(R.id.app_size_text);
        sortNumImage = (ImageView) convertView.findViewById(R.id.sort_num_image);
        sortNum = (TextView) convertView.findViewById(R.id.text_sort);
        
        
        //+oneMore加载区
        oneMoreArea = (OneMoreAppView) convertView.findViewById(R.id.one_more_area);
        // The progress bar, line and arrow belong with the one-more area found just above. Whether
        // they appear depends on the caller, since createView only looks them up.
        loadingArea = (ProgressBar) convertView.findViewById(R.id.loading_area);
        oneMoreLine = (ImageView) convertView.findViewById(R.id.one_more_app_line_top_long);
        oneMoreArrow = (ImageView) convertView.findViewById(R.id.one_more_app_arrow);
        return convertView;
	}

}
