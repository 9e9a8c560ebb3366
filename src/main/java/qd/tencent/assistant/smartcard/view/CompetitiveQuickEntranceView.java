/*
 * Shows up to four quick-entry slots, each made of a layout, an icon TextView and a name TextView
 * kept at the same index in three parallel lists. bindItem takes the color cards of a
 * ColorCardList, bindItems keeps those of type 1, and bindViews fills the slots in order. Each
 * slot's image is fetched by a ThumbnailLoadTask, and completed results are passed to the handler
 * as messages. When nothing matches, all children are removed, and the next bind that has matches
 * inflates them again.
 */
package qd.tencent.assistant.smartcard.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.thumbnailCache.ThumbnailCallback;
import com.tencent.assistant.thumbnailCache.ThumbnailResult;
import com.tencent.assistant.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

import qd.tencent.assistant.smartcard.data.CardBase;
import qd.tencent.assistant.smartcard.data.ColorCardList;
import qd.tencent.assistant.smartcard.factory.CardViewParams;

public class CompetitiveQuickEntranceView extends BaseCardView implements ThumbnailCallback {
	/**
	 * Prepended to each slot tag that bindViews sets on a name view.
	 */
	private String slotPrefix = "-1";
	/**
	 * Cards kept by the latest bindItems filter; rebuilt on each bind that has cards.
	 */
	List items = new ArrayList();
	protected List layouts = new ArrayList();
	protected List itemViews = new ArrayList();
	protected List nameViews = new ArrayList();
	private Handler handler = new CompetitiveQuickEntranceHandler(this);

	
	public CompetitiveQuickEntranceView(Context context, AttributeSet atts) {
		super(context, atts);
	}

    public CompetitiveQuickEntranceView(Context context, CardViewParams params){
        super(context, params);
        initViews();
    }
    
    private void initViews() {
        inflate(getContext(), R.layout.quick_entrance_layout2, this);
        
        // Cleared first because bindItems can call this again after removeAllViews. Without the
        // clears the lists would grow to eight, with the detached views at indices 0 to 3, and
        // bindViews would fill those.
        this.layouts.clear();
        this.itemViews.clear();
        this.nameViews.clear();
        
        RelativeLayout item_layout_first = (RelativeLayout)this.findViewById(R.id.item_layout_first);
        this.layouts.add(item_layout_first);
        
        RelativeLayout item_layout_second = (RelativeLayout)this.findViewById(R.id.item_layout_second);
        this.layouts.add(item_layout_second);
        
        RelativeLayout item_layout_third = (RelativeLayout)this.findViewById(R.id.item_layout_third);
        this.layouts.add(item_layout_third);
        
        RelativeLayout item_layout_fourth = (RelativeLayout)this.findViewById(R.id.item_layout_fourth);
        this.layouts.add(item_layout_fourth);
        
        TextView item_img_first = (TextView) this.findViewById(R.id.item_first);
        this.itemViews.add(item_img_first);
        TextView item_name_first = (TextView) this.findViewById(R.id.item_name_first);
        this.nameViews.add(item_name_first);
        
        TextView item_img_second = (TextView) this.findViewById(R.id.item_second);
        this.itemViews.add(item_img_second);
        TextView item_name_second = (TextView) this.findViewById(R.id.item_name_second);
        this.nameViews.add(item_name_second);
        
        TextView item_img_third = (TextView) this.findViewById(R.id.item_third);
        this.itemViews.add(item_img_third);
        TextView item_name_third = (TextView) this.findViewById(R.id.item_name_third);
        this.nameViews.add(item_name_third);
        
        TextView item_img_fourth = (TextView) this.findViewById(R.id.item_fourth);
        this.itemViews.add(item_img_fourth);
        TextView item_name_fourth = (TextView) this.findViewById(R.id.item_name_fourth);
        this.nameViews.add(item_name_fourth);
    }

    @Override
    public void bindItem(int position, CardBase item) {
        // Any other CardBase type is ignored, and the current slots stay as they were.
        if(item instanceof ColorCardList){
            ColorCardList list = (ColorCardList)item;
            List cards = list.getColorCards();
            bindItemsDefault(cards);
        }
    }
    
	public void bindItemsDefault(List cards){
		bindItems(cards,1);
	}
	


	/**
	 * 绑定快速入口元素
	 * @param cards
	 * @param type
	 */
	public void bindItems(List cards,int type){
		// A null or empty list, or one with no card of the wanted type, clears all children and
		// the padding.
		if (cards != null && cards.size() > 0) {
			this.items.clear();
			// Zero or negative types fall back to 1.
			if ( type <= 0 ){
				type = 1;
			}
			for (int i = 0; i < cards.size(); i++) {
				ColorCardItem card = (ColorCardItem) cards.get(i);
				// With card types [1, 2, 1] and type 1, items holds cards 0 and 2 in that order.
				if ( card.getType() == type ){
					this.items.add(card);
				}
			}
			
			if ( this.items.size() > 0 ){
				// No children means an earlier bind removed them all, so the slots are inflated
				// and collected again before binding.
				if ( this.getChildCount() == 0 ){
					initViews();
				}
				this.bindViews();
			}else{
				this.removeAllViews();
				this.setPadding(0, 0, 0, 0);
			}
		} else {
			this.removeAllViews();
			this.setPadding(0, 0, 0, 0);
		}
    }

	
	/**
	 * 绑定快速入口的文字和点击事件
	 */
	private void bindViews(){
        // Binds min(items, slots) entries. With 6 items only the 4 slots are filled. With 2 items,
        // slots 3 and 4 are hidden, so they keep no name, image or link from an earlier bind.
        int length = 0;
        if (this.items.size() > this.itemViews.size()){
        	length = this.itemViews.size();
        }else{
        	length = this.items.size();
        }

        for (int i = 0; i < length; i++) {
            ColorCardItem card = (ColorCardItem) this.items.get(i);
            TextView img = (TextView) this.itemViews.get(i);
            TextView name = (TextView) this.nameViews.get(i);
            RelativeLayout layout = (RelativeLayout) this.layouts.get(i);
            name.setText(card.getName());
            loadThumbnail(img, card.getImageUrl());
            // getActionUrl() is dereferenced here, so every bound card needs a non-null action
            // URL.
            String pageName = card.getActionUrl().url;
            ActionUrl url = card.getActionUrl();
            
            // Slot numbers are 1-based: the first slot passes 1 to parseSlotId.
            name.setTag(R.id.tma_st_slot_tag, this.slotPrefix + TextUtil.parseSlotId(i + 1));
            layout.setVisibility(View.VISIBLE);
            // A new listener replaces the slot's previous one on each bind.
            layout.setOnClickListener(new QuickEntranceClickListener(this,url,pageName));
        }
        // INVISIBLE rather than GONE, so unused slots keep their space and the filled ones do not
        // shift.
        for (int i = length; i < this.layouts.size(); i++) {
            ((View) this.layouts.get(i)).setVisibility(View.INVISIBLE);
        }
	}
	
    private void loadThumbnail(TextView targetView, String imageUrl) {
        ThumbnailLoadTask task = new ThumbnailLoadTask(this, imageUrl, targetView);
        task.execute();
    }


	@Override
	public void thumbnailRequestCompleted(ThumbnailResult result) {
		// Message what 1 carries the ThumbnailResult as obj to the handler.
		handler.obtainMessage(1, result)
				.sendToTarget();
	}

	/**
	 * Failed loads are ignored; the target view keeps whatever it showed before.
	 */
	@Override
	public void thumbnailRequestFailed(ThumbnailResult paramThumbnailResult) {
		
	}

}
