/*
 * A compact app row showing the icon, name, download count and a state button for one
 * SimpleAppModel. bind fills these views and installs two click listeners: the row opens app
 * details through AppItemClickListener, and the button goes to AppDownloadClickListener. Calling
 * bind again replaces both listeners.
 */
package app.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.model.CacheModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.utils.TextUtil;

public class TwoAppView extends RelativeLayout {

	// 包含一个icon，一个app name，一个stateBtn，一个下载次数
	private AppIconView iconView;
	private AppStateButton stateButton;
	private TextView nameText;
	private TextView downloadText;

	Context context;
	/**
	 * Read by AppItemClickListener as the preActivityTagName extra and used in bind as the second
	 * StatInfo argument; that listener's own StatInfo uses the activity page id instead.
	 */
	int pageTag = 2060;

	public TwoAppView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TwoAppView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs);
		initView(context);

	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater.from(this.context).inflate(R.layout.two_app_layout, this);
		iconView = (AppIconView) findViewById(R.id.app_icon_img);
		stateButton = (AppStateButton) findViewById(R.id.state_app_btn);
		nameText = (TextView) findViewById(R.id.app_name_txt);
		downloadText = (TextView) findViewById(R.id.download_times_txt);

	}

	/**
	 * 设置关联数据
	 */
	public void bind(SimpleAppModel appModel, String slotName, CacheModel statContext, long searchId ) {

		// 第一步设置icon
		iconView.setAppModel(appModel, new StatInfo(appModel.apkId, pageTag, statContext.getSourceScene(), statContext
				.getSourceSlot(), statContext.getExtraData(), slotName), 
				searchId);
		// 第二步设置下载按钮
		stateButton.setAppModel(appModel);

		// 第三步设置下载次数
		downloadText.setText(TextUtil.getDownloadNum(appModel.downloadCount, 0));
		
		//第四步设置AppName
		nameText.setText(appModel.appName);

		// New listeners are created on each bind, so a recycled row opens and reports the app it
		// was last bound to.
		setOnClickListener(new AppItemClickListener(this, appModel, statContext, slotName));
		stateButton.setOnClickListener(new AppDownloadClickListener(this, appModel, statContext, searchId, slotName));
	}

}
