/*
 * Renders a topic card: a title, a subtitle, a "more" indicator and up to three app nodes, all
 * tinted with the topic's color, inside a rounded rectangle drawn around the border layout.
 * bindItem unwraps SubjectCardData, and bindCard rebuilds the app row and the colors.
 * handleAppAction turns a click into a download, pause, install or launch according to the app's
 * state. onLayout must run before dispatchDraw, since it creates the border rectangle and paint
 * that drawing uses.
 */
package qd.tencent.assistant.smartcard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.Global;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.CacheModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppStateCalculator;
import com.tencent.assistant.protocol.jce.CardItem;
import com.tencent.assistant.protocol.jce.SubjectCard;
import com.tencent.assistant.utils.AniUtil;

import qd.tencent.assistant.smartcard.component.NormalSmartCardAppHorizontalNode;
import qd.tencent.assistant.smartcard.component.TextViewIndicator;
import qd.tencent.assistant.smartcard.data.CardBase;
import qd.tencent.assistant.smartcard.data.SubjectCardData;
import qd.tencent.assistant.smartcard.factory.CardViewParams;

public class CompetitiveTopicView extends BaseCardView {

	private TextView titleText;
	private TextView subTitleText;
	private TextViewIndicator moreText = null;
	private View cutLine;
	private LinearLayout borderLayout;
	private LinearLayout appListLayout;

	private Paint borderPaint;
	private RectF borderRect;

	/**
	 * Opaque red until bindCard sets the topic color; dispatchDraw reads it on every draw.
	 */
	private int borderColor = 0xFFFF0000;

	public CompetitiveTopicView(Context context,
			AttributeSet attrs) {
		super(context, attrs);

		initViews(context);
	}
	
	/**
	 * param itself must be non-null here, because unlike cardParams it is not replaced when null.
	 */
	public CompetitiveTopicView(Context context, CardViewParams param) {
		super(context, param);

		initViews(context);
		
		// Only this constructor sets these three fields; after the XML constructor they stay null
		// and 0.
		this.pageInfo = param.getModel();
		this.sessionId = param.getStatId();
		this.containerView = param.getView();
	}

	private void initViews(Context context) {
		// Kept here because BaseCardView's XML constructors leave its context field unset, and
		// bindCard needs a context on both paths.
		context2 = context;
		inflate(context, R.layout.competitive_topic_view_show, this);

		this.titleText = (TextView) findViewById(R.id.card_title);
		this.subTitleText = (TextView) findViewById(R.id.card_sub_title);
		this.moreText = (TextViewIndicator) findViewById(R.id.more_txt);
		this.cutLine = findViewById(R.id.cut_line_img);
		// for border
		this.borderLayout = (LinearLayout) findViewById(R.id.border);

		this.appListLayout = (LinearLayout) findViewById(R.id.card_app_list_layout);
	}

	@Override
	public void bindItem(int position, CardBase item){
		if( item instanceof SubjectCardData ){
			
			SubjectCard subjectCard = ((SubjectCardData)item).getSubjectCard();
			
			this.bindCard(subjectCard);
			
			this.moreText.setOnClickListener(new SubjectCardClickListener(this,subjectCard));
		}
	}
	
	/**
	 * 专题绑定的变化
	 */
    public void bindCard(SubjectCard subjectCard) {
    	if(subjectCard != null){
    		// 适配个数只显示前3个
    		int cardSize = Math.min(subjectCard.getCardItems().size(), 3);
            // Old nodes are removed first so that a rebind does not append to them.
            appListLayout.removeAllViews();
    		for(int i=0; i<cardSize; i++){
    		    CardItem cardItem = subjectCard.getCardItems().get(i);
    		    // A null item still uses up its index, so with item 2 null the nodes get slots
    		    // 05_1 and 05_3.
    		    if (cardItem != null) {
        			SimpleAppModel model = AppStateCalculator.toSimpleAppModel(cardItem);
        			model.slotId = "05_"+(i+1);
        			NormalSmartCardAppHorizontalNode node = new NormalSmartCardAppHorizontalNode(context2);
        			node.setBackgroundResource(R.drawable.v2_button_background_light_selector);
        			// Width 0 with weight 1 and WRAP_CONTENT height splits the row equally among
        			// the nodes.
        			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2,1);
        			appListLayout.addView(node, params);
        			node.setAppModel(model); 
        			node.setActionClickListener(new TopicAppClickListener(this, model, 2001));
        			node.setDetailClickListener(new TopicAppDetailClickListener(this, model, subjectCard));
    		    }
    		}
    		this.titleText.setText(subjectCard.getTitle());
            this.subTitleText.setText(subjectCard.getSubTitle());

            // 颜色的改变
            if (!TextUtils.isEmpty(subjectCard.color)){
                // A color such as "FF8800" becomes "#FF8800", and the change is written back into
                // the SubjectCard.
                if (subjectCard.color.startsWith("#") == false){
                	subjectCard.color = "#" + subjectCard.color;
                }
            }
            if (TextUtils.isEmpty(subjectCard.color)) {
                borderColor = Global.getDefaultColor(context2);
            } else {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                borderColor = Color.parseColor(subjectCard.color);
            }
            cutLine.setBackgroundColor(borderColor);
            titleText.setTextColor(borderColor);
            subTitleText.setTextColor(borderColor);
            moreText.setIndicatorColor(borderColor);
    	}
    }

	CacheModel pageInfo;

	long sessionId = 0;

	Context context2;

	private View containerView;

	// 处理点击
	protected void handleAppAction(SimpleAppModel model, int scene, CacheModel info){
		
		if ( model == null ){
			return ;
		}
		Context viewContext = getContext();
		DownloadInfo downloadInfo = DownloadProxy.getInstance().getTaskForApp(model);
		// info must be non-null. Its extra data gets "|" and the session id appended, so "abc"
		// with session 42 becomes "abc|42".
		StatInfo statInfo = new StatInfo(model.appId, scene, info.getSourceScene(),info.getExtraData() + "|" + sessionId, info.getSearchId());

		statInfo.slotId = model.slotId;
		statInfo.recommendId = model.recommendId;
		statInfo.sessionId = sessionId;
		// An existing download task for the app is reused; only when none exists is one built from
		// the model and these stats.
		if(null == downloadInfo){
			downloadInfo = DownloadInfo.fromAppModel(model,statInfo);
		}
		downloadInfo.updateStat(scene, statInfo);
		AppConst.AppState appState = AppStateCalculator.getAppState(model);
		switch (appState) {
		case DOWNLOAD:
		case UPDATE:
            // containerView must be non-null on this path, so these states need the CardViewParams
            // constructor. The icon to animate is the view tagged with the download title.
            ImageView iconView = (ImageView) this.containerView.findViewWithTag(downloadInfo.title);
            DownloadMiddleResolver.startDownloadIfNeeded(downloadInfo);
			AniUtil.startDownloadAnimation(iconView);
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
			Toast.makeText(viewContext, R.string.unsupported, Toast.LENGTH_SHORT).show();
			break;
		case INSTALLING:
			Toast.makeText(viewContext, R.string.tips_slicent_install, Toast.LENGTH_SHORT).show();
			break;
		case UNINSTALLING:
			Toast.makeText(viewContext, R.string.tips_slicent_uninstall, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}


	@Override
	protected void onLayout(boolean changed, int left, int top,
			int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Runs after the children are laid out, since the border rectangle uses the border
		// layout's laid-out size.
		updateBorder();
	}

	private void updateBorder() {
		// Computed only on the first layout and never again. With margins 8 and 4 and a 300x200
		// border layout, the rectangle is (8, 4, 308, 203), with the bottom pulled in by 1 pixel.
		if (borderRect == null) {
			borderRect = new RectF();
			RelativeLayout.LayoutParams layoutLP = (RelativeLayout.LayoutParams) borderLayout
					.getLayoutParams();
			borderRect.set(layoutLP.leftMargin, layoutLP.topMargin,
					borderLayout.getWidth() + layoutLP.leftMargin,
					borderLayout.getHeight() + layoutLP.topMargin - 1);
		}
		if (borderPaint == null) {
			borderPaint = new Paint();
			// The color set here is overwritten in dispatchDraw before each use.
			borderPaint.setColor(borderColor);
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setStrokeWidth(1);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children are drawn first so that the border lies on top of them.
		super.dispatchDraw(canvas);

		borderPaint.setColor(borderColor);
		// Corner radii are 10 pixels on both axes.
		canvas.drawRoundRect(borderRect, 10, 10, borderPaint);
	}
}
