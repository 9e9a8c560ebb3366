/*
 * Shows GameAdInfo ads as a Banner whose pages are full-size GameImageViews. setData keeps only
 * the ads with status 1 and either refills the pages through refresh or, if none are left, clears
 * the banner and makes its background transparent. fillScrollLayout builds one clickable image per
 * kept ad, resets the dots to the first page, and turns on circular scrolling and auto-scroll only
 * when there are at least two ads. onPause and onResume stop and restart auto-scroll to follow the
 * host's lifecycle.
 */
package qd.tencent.assistant.smartcard.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.activity.item.GameImageView;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameAdInfo;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class GamePageBannerItem extends Banner {
	List items = new ArrayList();
	BaseActivity activity;
	
	public GamePageBannerItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public GamePageBannerItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// The border stays drawn in the layout editor preview and is turned off at runtime.
		if (!isInEditMode()) {
			setBorderEnabled(false);
		}
	}

	public void setData(List gams) {
		// Stopping first prevents a pending scroll message from acting on pages that are about to
		// be replaced.
		stopAutoScroll();
		if (gams!= null && gams.size() > 0) {
			items.clear();
			for (int i = 0; i < gams.size(); i++) {
				GameAdInfo info = (GameAdInfo) gams.get(i);
				if(info.getStatus() == 1){
					items.add(info);
				}
			}
			if (items.size() > 0) {
				// An earlier empty setData removed every child, so the layout is inflated again
				// before refilling.
				if (getChildCount() == 0) {
					initViews();
				}
				refresh();
			}else{
				setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
				removeAllViews();
			}

		}else{
			items.clear();
			setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
			removeAllViews();
		}
	}

	@Override
	protected void setupScrollLayout(HorizonScrollLayout scrollLayout) {
		// The height keeps a 690:270 aspect ratio with integer division; for example, a width of
		// 1080 gives 1080*270/690 = 422.
		int height = ViewUtils.getScreenWidth() * 270 / 690;
		RelativeLayout.LayoutParams totalLp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, height);
		HorizonScrollLayout scrollLayout2 = (HorizonScrollLayout) findViewById(R.id.images);
		scrollLayout2.setLayoutParams(totalLp);

		scrollLayout2.setOverScrollEnabled(false);
		scrollLayout2.setScrollEnabled(true);
		scrollLayout2.setScrollSpeedFactor(1.75f);

		scrollLayout2.setOnScreenChangeListener(new BannerScreenChangeListener(this));
	}

	@Override
	protected void fillScrollLayout(HorizonScrollLayout scrollLayout) {
		scrollLayout.removeAllViews();
		for (int i = 0; i < items.size(); i++) {
			final GameAdInfo item = (GameAdInfo) items.get(i);
			GameImageView view = new GameImageView(getContext());
			view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			view.updateImageView(item.getImageUrl(), -1, TXImageViewType.NETWORK_IMAGE_ICON);
			// The report index is 0-based, while the click listener below receives the 1-based
			// position i + 1.
			view.setReportInfo(10001, i, 1);
			view.setOnClickListener(new GameBannerClickListener(this , i + 1 , item.getAdType(), item.getPackagePath(), item.getPageId()));
			scrollLayout.addView(view);
		}
		// Always resets the dots to the first page after the pages are rebuilt.
		updateDots(0);

		if (items.size() > 1) {
			scrollLayout.setCircleScroll(true);
			startAutoScroll();
		} else {
			scrollLayout.setCircleScroll(false);
			stopAutoScroll();
		}

	}

	@Override
	protected int getPageCount() {
		return items.size();
	}

	@Override
	protected void onPageSelected(HorizonScrollLayout scrollLayout, int selectedIndex) {
	}

	public void setActivity(BaseActivity context) {
		activity = context;
	}

	public void onPause() {
		stopAutoScroll();
	}

	public void onResume() {
		// startAutoScroll would skip a single page anyway; this check also skips the call.
		if (items.size() > 1) {
			startAutoScroll();
		}
	}
}
