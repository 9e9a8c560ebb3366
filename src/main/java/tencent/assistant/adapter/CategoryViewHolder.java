/*
 * Plain holder for the views of one category row, a title area with icon and text plus a GridView;
 * it has no methods, so the code that inflates the row fills the fields.
 */
package tencent.assistant.adapter;

import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;

class CategoryViewHolder {   //item view holder

    LinearLayout titleLinear;
    TXImageView icon;
    TextView titleText;
    GridView gridView;
    
}
