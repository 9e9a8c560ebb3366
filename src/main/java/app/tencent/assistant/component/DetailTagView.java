/*
 * Rebuilds a row of DetailTagItemView chips each time setTagList is called, dropping the old chips
 * first.
 */
package app.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.protocol.jce.AppTagInfo;

import java.util.List;

/**
 * The row of an app's tags; hidden when it has none.
 */
public class DetailTagView extends LinearLayout {
    public DetailTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new DetailTagViewClickListener(this));
    }

    public void setTagList(List tags, long appId, String packageName) {
        removeAllViews();
        int padding = getResources().getDimensionPixelSize(R.dimen.title_button_padding);
        // A null list is treated like an empty one: no chips are added and the row is hidden.
        for (int i = 0; tags != null && i < tags.size(); i++) {
            DetailTagItemView item = new DetailTagItemView(getContext(), (AppTagInfo) tags.get(i), appId, packageName);
            // Vertical padding is half the horizontal padding, rounded down: 15 px at the sides
            // gives 7 px above and below.
            item.setPadding(padding, padding / 2, padding, padding / 2);
            addView(item);
        }
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
    }
}
