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

/**
 * Single-app row card: icon, name, state button, rating, download count, size and description.
 */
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

	private boolean showOriginal = false;

	private ListType listType = ListType.LISTTYPENORMAL;

	ImageView sortNumImage;
	TextView sortText;

	public NormalViewV2(Context paramContext, AttributeSet attr) {
		super(paramContext, attr);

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
		// The layout may lack a description view, so every use is guarded.
		if( this.descText!=null ){
			this.descText.setMaxLines(2); // 我们这个view显示的是两个行，如果改了就在这里改把
		}
		this.sortNumImage = (ImageView) findViewById(R.id.sort_num_image);

		this.sortText = (TextView) findViewById(R.id.text_sort);
	}

	@Override
	public void bindItem(int paramInt, CardBase item) {
		if (item instanceof AppCardData) {
			SimpleAppModel model = ((AppCardData) item).getApp();
			bindModel(model, paramInt);
		}
	}

	private void bindModel(SimpleAppModel model, int position) {
		// 给应用名字留一个位置
		RelativeLayout.LayoutParams  params = (RelativeLayout.LayoutParams) appName.getLayoutParams();
		// 如果是更新或者已安装
		if (model != null && (model.isUpdate() || model.isInstalled() ) ) {
			// Right margin of 101 sp for apps that are updatable or installed, 72 sp otherwise.
			params.rightMargin = ViewUtils.getSpValueInt(101);
		}else{
			params.rightMargin = ViewUtils.getSpValueInt(72);
		}
		appName.setLayoutParams(params);
		
		// getPositionTag returns "" for every position, so the slot id is always empty.
		if (model != null) {
			model.slotId = NormalViewV2.this.getPositionTag(position);
		}
		setOnClickListener(new NormalAppDetailListener(this,
				model, position));

		// 判断是不是游戏的排行
		if (ListType.LISTTYPEGAMESORT == listType) {
			// Positions are 0-based and the displayed rank is position + 1.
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
				// Any failure while styling is swallowed and ApnMonitor's recover is called. The
				// rank text is still set afterwards.
				ApnMonitor.getInstance().recover();
			}
			sortText.setText(String.valueOf(position + 1));
		} else {
			// 默认不显示排行的序号
			sortText.setVisibility(View.GONE);
		}

		this.bindContent(model, position);
	}

	private void bindContent(SimpleAppModel paramAppModel, int paramInt) {
		if (paramAppModel != null) {
			this.appName.setText(paramAppModel.appName);

			// 如果显示原创，展示在名称后面
			if (this.showOriginal) {
				// Bits 2-3 of flag hold a two-bit value, and 1 shows the original badge. For
				// example, flag 4 gives (4>>2)&3 = 1.
				int flag = ((int) (paramAppModel.flag >> 2) & 0x3);

				if (1 == flag) {
					Drawable localDrawable = this.context.getResources().getDrawable(R.drawable.appdownload_icon_original);
					// setCompoundDrawables needs the drawable's bounds already set, otherwise
					// nothing is drawn.
					localDrawable.setBounds(0, 0, localDrawable.getMinimumWidth(), localDrawable.getMinimumHeight());
					this.appName.setCompoundDrawablePadding(ViewUtils.getSpValueInt(6.0F));
					this.appName.setCompoundDrawables(null, null, localDrawable, null);
				}else{
					this.appName.setCompoundDrawables(null, null, null, null);
				}
			}

			// cardData.getModel() must be non-null here.
			StatInfo localStatInfo = new StatInfo(paramAppModel.appId, cardData.getDuration(), cardData.getModel().getSourceScene(), cardData.getModel().getExtraData(), cardData.getModel().getSearchId(), getPositionTag(paramInt));
			
			this.appIcon.setAppModel(paramAppModel, localStatInfo, cardData.getCacheTime());
			this.stateButton.setAppModel(paramAppModel);
			
			// 下载次数
			this.downloadTimes.setText(TextUtil.getDownloadNum(paramAppModel.downloadCount, 0));

			// 配置星个数
			this.ratingView.setRating(paramAppModel.rating);

			// 更新应用的信息
			if (paramAppModel.isPatchUpdate() ) {
				// Each branch toggles both size views, so a rebound row never shows both layouts.
				updateSizeInfo.setVisibility(View.VISIBLE);
				this.sizeText.setVisibility(View.GONE);
				this.sumSize.setText(MemoryUtils.formatSizeM(paramAppModel.fileSize));
				this.scoreSize.setText(MemoryUtils.formatSizeM(paramAppModel.patchSize));
			} else {
				updateSizeInfo.setVisibility(View.GONE);
				this.sizeText.setVisibility(View.VISIBLE);
				this.sizeText.setText(MemoryUtils.formatSizeM(paramAppModel.fileSize));
			}

			// 应用描述的内容
			if ( this.descText != null ){
				if (!TextUtils.isEmpty(paramAppModel.description)) {
					descText.setVisibility(View.VISIBLE);
					descText.setText(paramAppModel.description);
				} else {
					descText.setVisibility(View.GONE);
				}
			}
			
			paramAppModel.slotId = getPositionTag(paramInt);
			// 如果是不能单独下载，则没有下载按钮
			if (DownloadButtonChecker.isDisabled(paramAppModel)) {
				this.stateButton.setClickable(false);
			} else {
				this.stateButton.setClickable(true);
				this.stateButton.setOnClickListener(new NormalAppActionListener(this, paramAppModel, paramInt));
			}

            com.tencent.assistant.adapter.SortNumHelper.setSortNumImage(paramAppModel,sortNumImage);
		}
	}
	
	void handleAppAction(SimpleAppModel paramSimpleAppModel, String sourcePageName) {
		if (paramSimpleAppModel != null){
			DownloadInfo localDownloadInfo = DownloadProxy.getInstance().getOrCreateTask(paramSimpleAppModel);
			// Click stats use action 2000, and the extra data gets "|" plus the card's cache time.
			StatInfo localStatInfo = new StatInfo(paramSimpleAppModel.appId, 2000, cardData.getModel().getSourceScene(), cardData.getModel().getExtraData() + "|" + cardData.getCacheTime(), cardData.getModel().getSearchId());
			localStatInfo.recommendId = paramSimpleAppModel.recommendId;
			localStatInfo.slotId = sourcePageName;
			localStatInfo.sessionId = cardData.getCacheTime();
			localStatInfo.timeStamp = cardData.getTimeStamp();
			localStatInfo.expireTime = cardData.getExpireTime();
			// When no task exists yet, one is built from the model with these stats.
			if (null == localDownloadInfo) {
				localDownloadInfo = DownloadInfo.fromAppModel(paramSimpleAppModel, localStatInfo);
			}
			localDownloadInfo.updateStat(cardData.getDuration(), localStatInfo);
			AppConst.AppState state = AppStateCalculator.getAppState(paramSimpleAppModel);
			switch (state) {
			case DOWNLOAD:
			case UPDATE:
				// cardData.getView() must be non-null for the download and update states.
				ImageView imageView = (ImageView) cardData.getView().findViewWithTag(localDownloadInfo.title);
				DownloadMiddleResolver.startDownloadIfNeeded(localDownloadInfo);
				AniUtil.startDownloadAnimation(imageView);
				break;
			case DOWNLOADING:
			case QUEUING:
		                DownloadMiddleResolver.pauseOrRemoveDownload(localDownloadInfo.title);
				break;
			case PAUSED:
				DownloadMiddleResolver.clearAutoUpdateFlag(localDownloadInfo);
				break;
			case DOWNLOADED:
				DownloadMiddleResolver.resumeApkTask(localDownloadInfo);
				break;
			case INSTALLED:
				DownloadMiddleResolver.launchAppFromTask(localDownloadInfo);
				break;
			case ILLEGAL:
			case FAIL:
				DownloadMiddleResolver.startDownloadIfNeeded(localDownloadInfo);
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
	 * Returns "" for every position.
	 */
	final String getPositionTag(int paramInt) {
		return "";
	}

	/**
	 * LISTTYPEGAMESORT turns on the rank number in bindModel.
	 */
	public enum ListType {
		LISTTYPENORMAL, LISTTYPEGAMESORT;
	}

}
