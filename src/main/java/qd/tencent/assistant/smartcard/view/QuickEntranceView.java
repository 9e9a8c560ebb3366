/*
 * Shows up to four clickable image tiles taken from a color card list. setItemsForType keeps only
 * the items whose scene matches the requested one, inflates the layout on first use and calls
 * bindItems. bindItems sets each tile's title, click target and slot tag and starts an
 * IconLoadTask for its image. Thumbnail results that reach this view through its ThumbnailCallback
 * are posted to imageHandler. An empty result removes the layout and padding, and the next
 * non-empty bind inflates it again.
 */
package qd.tencent.assistant.smartcard.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.thumbnailCache.ThumbnailCallback;
import com.tencent.assistant.thumbnailCache.ThumbnailResult;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import qd.tencent.assistant.smartcard.data.CardBase;
import qd.tencent.assistant.smartcard.data.ColorCardList;

public class QuickEntranceView extends BaseCardView implements ThumbnailCallback
{
	/**
	 * Prefix for slot tags: tile i gets this prefix joined with parseSlotId(i + 1).
	 */
	private String slotPrefix = "-1";
	
	/**
	 * Items for the chosen scene, in input order.
	 */
	List displayItems = new ArrayList();
	
	/**
	 * itemLayouts, itemTitles and itemShadows are parallel lists: index i in each refers to the
	 * same tile.
	 */
	private List itemLayouts = new ArrayList();

    List itemTitles = new ArrayList();
    
    private List itemShadows = new ArrayList();
    
    private Handler imageHandler = new IconLoadHandler(this);
	
	/**
	 * Inflates nothing; the layout is built on the first bind that has items.
	 */
	public QuickEntranceView(Context context, AttributeSet attr)
	{
		super(context, attr);
	}

	
	private void initViews() {
		inflate(getContext(), R.layout.quick_entrance_layout, this);
		
		int padding = ViewUtils.dip2px(getContext(), 7);
		setPadding(padding, padding, 0, padding);
		// Clearing first matters because the layout is inflated again after removeAllViews;
		// without it, the lists would keep detached views and the tile indexes would point at
		// them.
		itemLayouts.clear();
		itemTitles.clear();
		itemShadows.clear();

		// Four tiles share the width left after five paddings, and each tile is 162:100. With 14
		// px padding on a 720 px screen, (720 - 70) / 4 = 162 and height = 162 * 100 / 162 = 100.
		int itemWidth = (ViewUtils.getScreenWidth() - padding * 5) / 4;
		int height = (itemWidth * 100 / 162);
		setBackgroundColor(getContext().getResources().getColor(R.color.apk_list_bg));

        RelativeLayout firstLayout = (RelativeLayout) findViewById(R.id.item_layout_first);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) firstLayout.getLayoutParams();
        params.height = height;
        firstLayout.setLayoutParams(params);
        itemLayouts.add(firstLayout);

        RelativeLayout secondLayout = (RelativeLayout) findViewById(R.id.item_layout_second);
        params = (LinearLayout.LayoutParams) secondLayout.getLayoutParams();
        params.height = height;
        secondLayout.setLayoutParams(params);
        itemLayouts.add(secondLayout);

        RelativeLayout thirdLayout = (RelativeLayout) findViewById(R.id.item_layout_third);
        params = (LinearLayout.LayoutParams) thirdLayout.getLayoutParams();
        params.height = height;
        thirdLayout.setLayoutParams(params);
        itemLayouts.add(thirdLayout);

        RelativeLayout fourthLayout = (RelativeLayout) findViewById(R.id.item_layout_fourth);
        params = (LinearLayout.LayoutParams) fourthLayout.getLayoutParams();
        params.height = height;
        fourthLayout.setLayoutParams(params);
        itemLayouts.add(fourthLayout);

        TextView titleView = (TextView) findViewById(R.id.item_first);
        itemTitles.add(titleView);
        ImageView imageView = (ImageView) findViewById(R.id.item_shadow_img_first);
        itemShadows.add(imageView);

        titleView = (TextView) findViewById(R.id.item_second);
        itemTitles.add(titleView);
        imageView = (ImageView) findViewById(R.id.item_shadow_img_second);
        itemShadows.add(imageView);

        titleView = (TextView) findViewById(R.id.item_third);
        itemTitles.add(titleView);
        imageView = (ImageView) findViewById(R.id.item_shadow_img_third);
        itemShadows.add(imageView);

        titleView = (TextView) findViewById(R.id.item_fourth);
        itemTitles.add(titleView);
        imageView = (ImageView) findViewById(R.id.item_shadow_img_fourth);
        itemShadows.add(imageView);
	}

	@Override
	public void bindItem(int index, CardBase item) {
		if (item instanceof ColorCardList) {
			ColorCardList cardList = (ColorCardList) item;
			setItems(cardList.getColorCards());
		}
	}
	
	public void setItems(List items) {
		setItemsForType(items, 1);
	}

	/**
	 * A sceneNum at or below 0 is treated as 1. Null or empty items, or no item of the scene,
	 * remove all children and zero the padding. displayItems is only cleared once items is
	 * non-empty.
	 */
	public void setItemsForType(List items, int sceneNum) {
		if ((items == null) || (items.size() <= 0)) {
			removeAllViews();
			int padding = 0;
			setPadding(padding, padding, padding, padding);
			return;
		}

		displayItems.clear();
		if (sceneNum <= 0) {
			sceneNum = 1;
		}

		ColorCardItem data = null;
		for (int i = 0; i < items.size(); i++) {
			data = (ColorCardItem) items.get(i);
			if (data.getScene() == sceneNum) {
				displayItems.add(data);
			}
		}

		if (displayItems.size() > 0) {
			// getChildCount is 0 both before the first bind and after removeAllViews, so this
			// inflates the layout in either case.
			if (getChildCount() == 0) {
				initViews();
			}
			bindItems();
		} else {
			removeAllViews();
			int padding = 0;
			setPadding(padding, padding, padding, padding);
		}
	}

	private void bindItems() {
        // Binds at most as many items as there are title slots (four). Extra items are dropped,
        // and slots without an item are hidden, so they keep nothing from an earlier bind.
        int count = displayItems.size() > itemTitles.size() ? itemTitles.size() : displayItems
                .size();
        ColorCardItem data;
        TextView titleView;
        ImageView textBg;
		for (int i = 0; i < count; i++) {
			data = (ColorCardItem) displayItems.get(i);
			titleView = (TextView) itemTitles.get(i);
			textBg  = (ImageView) itemShadows.get(i);
			
			titleView.setText(data.getTitle());
			loadItemImage(titleView, data.getImageUrl());

			// Clicks and the slot tag go on the shadow image, not on the title view.
			String pageName = data.getActionUrl().url;
			ActionUrl actionUrl = data.getActionUrl();
			textBg.setTag(R.id.tma_st_slot_tag, slotPrefix + TextUtil.parseSlotId(i + 1));
			textBg.setOnClickListener(new ActionUrlClickListener(this, actionUrl, pageName));
			((View) itemLayouts.get(i)).setVisibility(View.VISIBLE);
		}
		for (int i = count; i < itemLayouts.size(); i++) {
			((View) itemLayouts.get(i)).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Each call starts a new IconLoadTask for the given title view and URL.
	 */
	private void loadItemImage(TextView view, String imgUrl) {
		IconLoadTask task = new IconLoadTask(this, imgUrl, view);
		task.execute(new Void[] { });
	}

	@Override
	public void thumbnailRequestCompleted(ThumbnailResult result) {
		// Posts the result to imageHandler as message 1 instead of touching views here, so the
		// view update runs on that handler's thread.
		imageHandler.obtainMessage(1, result).sendToTarget();
	}

	/**
	 * Failures do nothing; the tile keeps its title text.
	 */
	@Override
	public void thumbnailRequestFailed(ThumbnailResult result) {
	}
}
