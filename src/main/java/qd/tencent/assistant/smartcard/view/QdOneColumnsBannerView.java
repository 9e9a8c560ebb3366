/*
 * Shows one HomePageBannerItem inflated from channel_one_columns_banner_view. bindItem passes the
 * color cards of a ColorCardListWithType to it and ignores every other CardBase type.
 */
package qd.tencent.assistant.smartcard.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.android.qqplaza.R;

import qd.tencent.assistant.smartcard.component.HomePageBannerItem;
import qd.tencent.assistant.smartcard.data.CardBase;
import qd.tencent.assistant.smartcard.data.ColorCardListWithType;
import qd.tencent.assistant.smartcard.factory.CardViewParams;

public class QdOneColumnsBannerView extends BaseCardView {

	private HomePageBannerItem banner;

	public QdOneColumnsBannerView(Context context,AttributeSet atts) {
		super(context,atts);
		this.initViews();
	}

	public QdOneColumnsBannerView(Context context,CardViewParams param) {
		super(context, param);
		this.initViews();
	}

	private void initViews(){
		// The layout is attached to this view, and banner must be found in it before bindItem
		// runs.
		inflate(this.context, R.layout.channel_one_columns_banner_view, this);
		this.banner = (HomePageBannerItem)findViewById(R.id.banner);
	}
	
	@Override
	public void bindItem(int position, CardBase item){
		if (item instanceof ColorCardListWithType)  {
            ColorCardListWithType list = (ColorCardListWithType)item;
            this.banner.setItems(list.getColorCards());
        }
    }
}
