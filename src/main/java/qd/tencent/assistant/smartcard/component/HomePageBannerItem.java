/*
 * Shows ColorCardItem entries as a Banner whose pages come from a ViewPool of banner_big_image
 * views, and reports page exposure. setItemsByType keeps the items of one type and refills the
 * pages, or clears the banner when none match. fillScrollLayout rebinds the title, image and click
 * handler only for indexes whose item object changed since the last fill, then records the shown
 * items. onPageSelected sends an exposure report with a slot id built from slotPrefix, but only
 * when isInCurrentTab accepts the host activity's tab.
 */
package qd.tencent.assistant.smartcard.component;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.activity.CompetitiveTabActivity;
import com.tencent.assistant.activity.SoftwareTabActivity;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.report.ReportManager;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageBannerItem extends Banner {

	private ViewPool adapter;
	/**
	 * Holds the items from the previous fill, by index, for the reference comparison in
	 * fillScrollLayout.
	 */
	private List shownItems = new ArrayList();

	List items = new ArrayList();
	private String slotPrefix = "-1";
	/**
	 * Read by setupScrollLayout. Because Banner's constructor has already run setupScrollLayout
	 * while this is false, setFixedHeight re-inflates the layout to apply it.
	 */
	private boolean fixedHeight = false;

	public HomePageBannerItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initBanner();
	}

	public HomePageBannerItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBanner();
	}

	public void initBanner() {
		adapter = new ViewPool(context, R.layout.banner_big_image, null);
		// Auto-scroll waits 10000 ms instead of Banner's default of 5000 ms.
		setScrollInterval(10000); // 10 seconds
	}

	public void setItems(List items) {
		setItemsByType(items, 2);
	}
	
	public void setItemsByType(List items, int type) {
		stopAutoScroll();
		if (items != null && items.size() > 0) {
			this.items.clear();
			// A type of zero or below falls back to 2, which is the same type setItems uses.
			if (type <= 0) {
				type = 2;
			}

			for (int i = 0; i < items.size(); i++) {
				ColorCardItem item = (ColorCardItem) items.get(i);
				if (item.getType() == type) {
					this.items.add(item);
				}
			}
			if (this.items.size() > 0) {
				if (getChildCount() == 0) {
					initViews();
				}
				refresh();
			}else{
				setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
				removeAllViews();
			}

		}else{
			setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
			removeAllViews();
		}
	}

	@Override
	protected void setupScrollLayout(HorizonScrollLayout scrollLayout) {
		if (fixedHeight) {
			// This uses the same 690:270 ratio with integer division; a width of 720 gives
			// 720*270/690 = 281.
			int height = ViewUtils.getScreenWidth() * 270 / 690;
			LayoutParams totalLp = new LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, height);
			scrollLayout.setLayoutParams(totalLp);			
		}

		scrollLayout.setOverScrollEnabled(false);
		scrollLayout.setBounceEnabled(false);
		scrollLayout.setScrollSpeedFactor(1.75f);

		scrollLayout.setOnScreenChangeListener(new BannerScreenChangeListener(this));
	}

	@Override
	protected void fillScrollLayout(HorizonScrollLayout scrollLayout) {
		scrollLayout.removeAllViews();

		int size = shownItems.size();

		for (int i = 0; i < items.size(); i++) {
			ColorCardItem item = (ColorCardItem) items.get(i);

			View view = adapter.getView(i);
			// 只重新绑定与上次展示不同的条目
			if (i >= size || shownItems.get(i) != item) {
				TextView defaultText = (TextView) view
						.findViewById(R.id.default_pic_txt);
				defaultText.setText(item.title);

				TXImageView img = (TXImageView) view.findViewById(R.id.pic);
				img.updateImageView(item.picUrl, -1,
						TXImageViewType.NETWORK_IMAGE_ICON);

				String url = item.actionUrl.url;

				final Bundle bundle = new Bundle();
				bundle.putSerializable("com.tencent.assistant.ACTION_URL", item.actionUrl);

				img.setOnClickListener(new HomeBannerClickListener(this, bundle,
						String.valueOf(item.id), url, i, item.picUrl));
			}
			scrollLayout.addView(view);
		}

		// The list is copied rather than kept as a reference, so a later items.clear() cannot
		// empty it.
		shownItems.clear();
		for (ColorCardItem item : (List<ColorCardItem>) items) {
			shownItems.add(item);
		}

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
	protected void onPageSelected(HorizonScrollLayout scrollLayout,
			int selectedIndex) {

		if (scrollLayout == null)
		{
			return;
		}

		// No report is sent unless this banner's tab is the one being shown.
		if (!isInCurrentTab()) {
			return;
		}

		// 2000 is used for both ids when the context is not a BaseActivity.
		int pageId = 2000;
		int sourceScene = 2000;
		if (context instanceof BaseActivity) {
			BaseActivity activity = (BaseActivity) context;
			pageId = activity.getActivityPageId();
			sourceScene = activity.getActivityPrePageId();
		}
		Map params = new HashMap();

		if (items.size() > selectedIndex) {
			ColorCardItem item = (ColorCardItem) items.get(selectedIndex);
			if (item != null) {
				// The picture URL and the tab position are added only when picUrl is non-empty.
				// The advert id and type are added for every non-null item in range.
				if (!TextUtils.isEmpty(item.picUrl)) {
					params.put("tma_st_other_extradata", item.picUrl);
					params.put("tma_st_extradata", String.valueOf(position));
				}

				params.put("tma_adv_id", "" + item.id); // adv id
				params.put("tma_adv_type", "2"); // adv type: color card
			}
		}
		// An out-of-range index still sends a report, with empty params.
		ReportManager.getInstance().report(pageId, sourceScene, getSlotId(selectedIndex), 100, (byte) 1, params);
		
	}

	private boolean isInCurrentTab() {
		if (context instanceof CompetitiveTabActivity) {
			CompetitiveTabActivity activity = (CompetitiveTabActivity) context;
			int startTab = activity.getStartTab();
			int endTab = activity.getEndTab();
			// The range is inclusive at both ends; with startTab 0 and endTab 2, positions 0, 1
			// and 2 pass.
			return (startTab <= position && position <= endTab);
		} else {
			int curTab = -1;
			if (context instanceof SoftwareTabActivity) {
				SoftwareTabActivity activity = (SoftwareTabActivity) context;
				curTab = activity.getCurrentTab();
			}
			// This passes only on tab 0 of a SoftwareTabActivity; any other context leaves curTab
			// at -1 and fails.
			return curTab == 0;
		}
	}

	public void setSlotPrefix(String str) {
		this.slotPrefix = str;
	}

	String getSlotId(int index) {
		// The index becomes 1-based before it is formatted; index 0 appends parseSlotId(1) to the
		// prefix, which is "-1" unless it has been set.
		return slotPrefix + TextUtil.parseSlotId(index + 1);
	}

	public void setFixedHeight(boolean fixedHeight) {
		this.fixedHeight = fixedHeight;
		// initViews clears and re-inflates the layout without calling refresh, so the items must
		// be set again afterwards to show pages.
		initViews();
	}
	/**
	 * The tab position compared by isInCurrentTab and sent as extra report data; it is
	 * package-visible and starts at 0.
	 */
	int position = 0;
}
