/*
 * Shows two banner columns in one card row, handing the primary and secondary color card lists of
 * a DualColorCardList to two HomePageBannerItem views.
 */
package qd.tencent.assistant.smartcard.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.android.qqplaza.R;

import qd.tencent.assistant.smartcard.component.HomePageBannerItem;
import qd.tencent.assistant.smartcard.data.CardBase;
import qd.tencent.assistant.smartcard.data.DualColorCardList;
import qd.tencent.assistant.smartcard.factory.CardViewParams;

public class QdTowColumnsBannerView extends BaseCardView
{
    private HomePageBannerItem columnA;
    private HomePageBannerItem columnB;

    public QdTowColumnsBannerView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        initViews();
    }

    public QdTowColumnsBannerView(Context context, CardViewParams cardViewParams)
    {
        super(context, cardViewParams);
        initViews();
    }

    private void initViews()
    {
        // inflate with this as the parent attaches the layout here, so findViewById finds both
        // columns; both constructors call this, so the columns exist before any bind.
        inflate(context, R.layout.channel_tow_columns_banner_view, this);
        columnA = (HomePageBannerItem) findViewById(R.id.column_a);
        columnB = (HomePageBannerItem) findViewById(R.id.column_b);
    }

    @Override
    public void bindItem(int index, CardBase item)
    {
        // Other card types are ignored, and the columns keep their earlier items.
        if (item instanceof DualColorCardList)
        {
            DualColorCardList colorCardList = (DualColorCardList) item;
            
            columnA.setItems(colorCardList.getPrimaryCards());
            columnB.setItems(colorCardList.getSecondaryCards());
        }
    }
}
