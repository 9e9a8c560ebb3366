/*
 * Binds one app to a list row: icon, name, rating, download count, size, description, an optional
 * rank badge and a state button. bindItem unwraps AppCardData, and bindModel sets the name's right
 * margin, the row click listener and the rank badge. bindContent then fills the rest and wires the
 * state button. handleAppAction builds click stats from cardParams and then downloads, pauses,
 * installs, launches or shows a toast according to the app's state. Both bindContent and
 * handleAppAction read cardParams' model, so the card params must carry one.
 */
package qd.tencent.assistant.smartcard.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.RatingView;
import com.tencent.assistant.component.appdetail.button.DownloadButtonChecker;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.manager.ApnMonitor;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppStateCalculator;
import com.tencent.assistant.utils.AniUtil;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.ViewUtils;

import qd.tencent.assistant.smartcard.data.AppCardData;
import qd.tencent.assistant.smartcard.data.CardBase;
import qd.tencent.assistant.smartcard.factory.CardViewParams;

public class NormalViewV2 extends BaseCardView {

	AppIconView appIcon;
	TextView appName;
	AppStateButton stateButton;
	RatingView ratingView;// 星级
	TextView downloadTimes;// 下载次数

	View updateSizeInfo;// app_updatesizeinfo
	TextView sumSize;
	TextView scoreSize;
	TextView sizeText;

	TextView descText;

	/**
	 * Only when true does bindContent add or clear the badge after the app name.
	 */
	private boolean showOriginal = false;

	/**
	 * Rank badges are shown only for LISTTYPEGAMESORT; for other types sortText is hidden.
	 */
	private ListType listType = ListType.LISTTYPENORMAL;

	ImageView sortNumImage;
	TextView sortText;

	public NormalViewV2(Context context, AttributeSet attr) {
		super(context, attr);

		this.initViews();
	}

    public NormalViewV2(Context context, CardViewParams param) {
        super(context, param);

        this.initViews();
    }
    
	public void initViews() {
		LayoutInflater.from(context).inflate(R.layout.app_universal_item, this);
		this.appIcon = ((AppIconView) findViewById(R.id.app_icon_img));
		this.appName = ((TextView) findViewById(R.id.app_name_txt));
		this.stateButton = ((AppStateButton) findViewById(R.id.state_app_btn));
		this.ratingView = ((RatingView) findViewById(R.id.app_ratingview));
		this.downloadTimes = ((TextView) findViewById(R.id.download_times_txt));

		this.updateSizeInfo = findViewById(R.id.app_updatesizeinfo);
		this.sumSize = ((TextView) findViewById(R.id.app_size_sumsize));
		this.scoreSize = ((TextView) findViewById(R.id.app_score_truesize));
		this.sizeText = ((TextView) findViewById(R.id.app_size_text));
		this.descText = ((TextView) findViewById(R.id.app_desc));
		// The layout may lack this view, so every use of it is guarded.
		if( this.descText!=null ){
			this.descText.setMaxLines(2); // 我们这个view显示的是两个行，如果改了就在这里改把
		}
		this.sortNumImage = (ImageView) findViewById(R.id.sort_num_image);

		this.sortText = (TextView) findViewById(R.id.text_sort);
	}

	@Override
	public void bindItem(int position, CardBase item) {
		if (item instanceof AppCardData) {
			SimpleAppModel model = ((AppCardData) item).getApp();
			bindModel(model, position);
		}
	}

	private void bindModel(SimpleAppModel model, int position) {
		// 给应用名字留一个位置
		RelativeLayout.LayoutParams  params = (RelativeLayout.LayoutParams) appName.getLayoutParams();
		// 如果是更新或者已安装
		if (model != null && (model.isUpdate() || model.isInstalled() ) ) {
			// The margin is 101 rather than 72 (sp-scaled) when the model is an update or
			// installed; a null model gets 72.
			params.rightMargin = ViewUtils.getSpValueInt(101);
		}else{
			params.rightMargin = ViewUtils.getSpValueInt(72);
		}
		appName.setLayoutParams(params);
		
		if (model != null) {
			// getPositionTag returns the same string for every position, so the slot id does not
			// vary with position.
			model.slotId = NormalViewV2.this.getPositionTag(position);
		}
		// Set even for a null model, in which case the listener gets the null.
		setOnClickListener(new NormalAppDetailListener(this,
				model, position));

		// 判断是不是游戏的排行
		if (ListType.LISTTYPEGAMESORT == listType) {
			sortText.setVisibility(View.VISIBLE);
			try {
				// 配置图片和背景颜色
				if (position <= 2) {
					if (position == 0) {
						sortText.setBackgroundResource(R.drawable.rank_first);
					} else if (1 == position) {
						sortText.setBackgroundResource(R.drawable.rank_second);
					} else {
						sortText.setBackgroundResource(R.drawable.rank_third);
					}
					sortText.setTextColor(this.context.getResources().getColor(android.R.color.white));
				} else {
					sortText.setBackgroundResource(R.drawable.rank_other);
					sortText.setTextColor(this.context.getResources().getColor(R.color.rank_txt));
				}
			} catch (Throwable e) {
				// Any failure while styling is swallowed and ApnMonitor releases memory. The
				// rank text is still set afterwards.
				ApnMonitor.getInstance().releaseMemory();
			}
			// The badge shows the 1-based rank, so position 4 shows "5".
			sortText.setText(String.valueOf(position + 1));
		} else {
			// 默认不显示排行的序号
			sortText.setVisibility(View.GONE);
		}

		this.bindContent(model, position);
	}

	private void bindContent(SimpleAppModel model, int position) {
		// A null model skips all content, so the row keeps whatever the previous bind wrote.
		if (model != null) {
			this.appName.setText(model.appName);

			// 如果显示原创，展示在名称后面
			if (this.showOriginal) {
				// The original flag is bits 2 and 3 of model.flag: flag 4 gives 1 and shows the
				// badge, while flag 12 gives 3 and clears it.
				int flag = ((int) (model.flag >> 2) & 0x3);

				if (1 == flag) {
					Drawable drawable = this.context.getResources().getDrawable(R.drawable.appdownload_icon_original);
					// setCompoundDrawables draws with the drawable's current bounds, so the bounds
					// must be set first.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					this.appName.setCompoundDrawablePadding(ViewUtils.getSpValueInt(6.0F));
					this.appName.setCompoundDrawables(null, null, drawable, null);
				}else{
					this.appName.setCompoundDrawables(null, null, null, null);
				}
			}

			// cardParams.getModel() must be non-null here.
			StatInfo statInfo = new StatInfo(model.appId, cardParams.getScene(), cardParams.getModel().getSourceScene(), cardParams.getModel().getExtraData(), cardParams.getModel().getSearchId(), getPositionTag(position));
			
			// The icon gets both the stats and the card's stat id; the state button gets only the
			// model.
			this.appIcon.setAppModel(model, statInfo, cardParams.getStatId());
			this.stateButton.setAppModel(model);
			
			// 下载次数
			this.downloadTimes.setText(TextUtil.getDownloadNum(model.downloadCount, 0));

			// 配置星个数
			this.ratingView.setRating(model.rating);

			// 更新应用的信息
			if (model.isPatchUpdate() ) {
				updateSizeInfo.setVisibility(View.VISIBLE);
				this.sizeText.setVisibility(View.GONE);
				this.sumSize.setText(MemoryUtils.formatSizeM(model.fileSize));
				this.scoreSize.setText(MemoryUtils.formatSizeM(model.patchSize));
			} else {
				updateSizeInfo.setVisibility(View.GONE);
				this.sizeText.setVisibility(View.VISIBLE);
				this.sizeText.setText(MemoryUtils.formatSizeM(model.fileSize));
			}

			// 应用描述的内容
			if ( this.descText != null ){
				if (!TextUtils.isEmpty(model.description)) {
					descText.setVisibility(View.VISIBLE);
					descText.setText(model.description);
				} else {
					descText.setVisibility(View.GONE);
				}
			}
			
			// Set again after the icon and button have received the model; it is the same value
			// bindModel wrote.
			model.slotId = getPositionTag(position);
			// 如果是不能单独下载，则没有下载按钮
			if (DownloadButtonChecker.isDisabled(model)) {
				this.stateButton.setClickable(false);
			} else {
				this.stateButton.setClickable(true);
				this.stateButton.setOnClickListener(new NormalAppActionListener(this, model, position));
			}

            // Sets sortNumImage from the model, regardless of listType.
            com.tencent.assistant.adapter.SortNumHelper.setSortNumImage(model,sortNumImage);
		}
	}
	
	/**
	 * sourcePageName becomes the stat slot id; a null model does nothing.
	 */
	void handleAppAction(SimpleAppModel model, String sourcePageName) {
		if (model != null){
			DownloadInfo downloadInfo = DownloadProxy.getInstance().getTaskForApp(model);
			// Click stats use action 2000, and the extra data gets "|" plus the card's stat id.
			StatInfo statInfo = new StatInfo(model.appId, 2000, cardParams.getModel().getSourceScene(), cardParams.getModel().getExtraData() + "|" + cardParams.getStatId(), cardParams.getModel().getSearchId());
			statInfo.recommendId = model.recommendId;
			statInfo.slotId = sourcePageName;
			statInfo.sessionId = cardParams.getStatId();
			statInfo.timeStamp = cardParams.getTimeStamp();
			statInfo.expireTime = cardParams.getExpireTime();
			if (null == downloadInfo) {
				downloadInfo = DownloadInfo.fromAppModel(model, statInfo);
			}
			// Stats are attached under the card's scene, while the StatInfo itself carries action
			// 2000.
			downloadInfo.updateStat(cardParams.getScene(), statInfo);
			AppConst.AppState state = AppStateCalculator.getAppState(model);
			// Failed and illegal states restart the download; installing and uninstalling only
			// show a toast.
			switch (state) {
			case DOWNLOAD:
			case UPDATE:
				// cardParams.getView() must be non-null for the download and update states.
				ImageView imageView = (ImageView) cardParams.getView().findViewWithTag(downloadInfo.title);
				DownloadMiddleResolver.startDownloadIfNeeded(downloadInfo);
				AniUtil.startDownloadAnimation(imageView);
				break;
			case DOWNLOADING:
			case QUEUING:
		                DownloadMiddleResolver.pauseOrRemoveDownload(downloadInfo.title);
				break;
			case PAUSED:
				DownloadMiddleResolver.clearAutoUpdateFlag(downloadInfo);
				break;
			case DOWNLOADED:
				DownloadMiddleResolver.installApkTask(downloadInfo);
				break;
			case INSTALLED:
				DownloadMiddleResolver.launchAppFromTask(downloadInfo);
				break;
			case ILLEGAL:
			case FAIL:
				DownloadMiddleResolver.startDownloadIfNeeded(downloadInfo);
				break;
			case SDKUNSUPORT:
				Toast.makeText(context, R.string.unsupported, Toast.LENGTH_SHORT).show();
				break;
			case INSTALLING:
				Toast.makeText(context, R.string.tips_slicent_install, Toast.LENGTH_SHORT).show();
				break;
			case UNINSTALLING:
				Toast.makeText(context, R.string.tips_slicent_uninstall, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Returns the same empty string for every position.
	 */
	final String getPositionTag(int position) {
		return "";
	}

	/**
	 * Selects whether bindModel shows the rank badge.
	 */
	public enum ListType {
		LISTTYPENORMAL, LISTTYPEGAMESORT;
	}

}
