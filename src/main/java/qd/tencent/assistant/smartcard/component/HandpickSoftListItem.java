/*
 * Binds one SimpleAppModel to an app list row with an icon, name, download count, size,
 * recommendation reason and a download state button. setAppData stores the model and fills the
 * text views, then calls updateButton, which binds the icon and button to that stored model. The
 * caller attaches the download click handler separately through setDownloadClickListener.
 */
package qd.tencent.assistant.smartcard.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.adapter.SortNumHelper;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.appdetail.button.DownloadButtonChecker;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TextUtil;

import app.tencent.assistant.component.CircleAppStateButton;

/**
 * App列表条目
 */
public class HandpickSoftListItem extends FrameLayout {
	private SimpleAppModel appModel;
	private TextView nameText, downloadCountText, sizeText, reasonText;
	private CircleAppStateButton downloadButton;
	private AppIconView iconView;
	private RelativeLayout border;
	private ImageView sortNumImage;
	
	public HandpickSoftListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.competitive_soft_list_item, this);
		// When inflation returns nothing, the view fields stay null and the later setters would
		// fail on them.
		if (view != null) {
			sortNumImage = (ImageView) view.findViewById(R.id.sort_num_image);
			iconView = (AppIconView) view.findViewById(R.id.soft_icon);
			nameText = (TextView) view.findViewById(R.id.soft_name);
			downloadCountText = (TextView) view.findViewById(R.id.soft_download_count);
			sizeText = (TextView) view.findViewById(R.id.soft_size);
			reasonText = (TextView) view.findViewById(R.id.soft_reason);
			downloadButton = (CircleAppStateButton) view.findViewById(R.id.download_button);
			border = (RelativeLayout) view.findViewById(R.id.soft_border);
		}
	}
	
	/**
	 * The icon and button are bound to the model stored by setAppData. The button stays clickable
	 * unless DownloadButtonChecker reports the model as disabled.
	 */
	public void updateButton(SimpleAppModel app, StatInfo statInfo,long parentId)
	{
		// This reads the appModel field rather than the app parameter, so it reflects whatever
		// setAppData last stored.
		iconView.setAppModel(appModel, statInfo,parentId);
		downloadButton.setAppModel(appModel);
        if (DownloadButtonChecker.isDisabled(appModel)){
            downloadButton.setClickable(false);
        }
        else {
            downloadButton.setClickable(true);
        }
	}

	public void setAppData(SimpleAppModel app, StatInfo statInfo,long parentId) {
		// A null model or null stat info leaves the row unchanged, including its visibility and
		// earlier content.
		if (app == null || statInfo == null) {
			return;
		}
		this.setVisibility(View.VISIBLE);
		
		appModel = app;
		nameText.setText(appModel.appName);
		downloadCountText.setText(TextUtil.getDownloadNum(appModel.downloadCount, 0));

		// The cut-off is 100 MiB = 104,857,600 bytes. For example, 52,428,800 bytes goes to the
		// "#0.0" pattern, and 209,715,200 bytes goes to "#0".
		if(appModel.fileSize>=100*1024*1024){
			sizeText.setText(MemoryUtils.formatSizeM(appModel.fileSize,"#0"));
		}else{//如果小于100m 保留一位小数
			sizeText.setText(MemoryUtils.formatSizeM(appModel.fileSize,"#0.0"));
		}
		
		
		SortNumHelper.setSortNumImage(appModel, sortNumImage);
		if(!TextUtils.isEmpty(app.recommendReason))
		{
			reasonText.setText(app.recommendReason);
		}else {
			// An empty or null recommendReason falls back to the default reason string.
			reasonText.setText(getContext().getResources().getString(R.string.home_soft_list_item_reason));
		}
		
		// This must follow the assignment of appModel, because updateButton reads that field.
		updateButton(app,statInfo,parentId);
		
	}
	
	public void setDownloadClickListener(OnClickListener l) {
		downloadButton.setOnClickListener(l);
	}
}
