/*
 * Fills a row with equal-width TwoAppView cells, one for each app up to MAX_APPS. Every showApps
 * call first removes the cells from the previous call.
 */
package app.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.assistant.model.CacheModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.TextUtil;

import java.util.List;

/**
 * A row of up to four compact app cells (TwoAppView); hidden when there is no app.
 */
public class OneMoreAppView extends LinearLayout {
    private static final int MAX_APPS = 4;

    public OneMoreAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OneMoreAppClickListener(this));
    }

    /** Cell i reports the slot slotPrefix + parseSlotId(i + 1). */
    public void showApps(List apps, String slotPrefix, CacheModel cacheModel, long searchId) {
        removeAllViews();
        // A null list gives no cells. A list of six apps gives four cells, and the other two apps
        // are ignored.
        int count = apps == null ? 0 : Math.min(MAX_APPS, apps.size());
        for (int i = 0; i < count; i++) {
            TwoAppView cell = new TwoAppView(getContext(), null);
            // Slot numbers start at 1, so the first cell uses parseSlotId(1). Every cell gets the
            // same cache model and search id.
            cell.bind((SimpleAppModel) apps.get(i), slotPrefix + TextUtil.parseSlotId(i + 1), cacheModel, searchId);
            // Width 0 with weight 1 splits the row evenly among the cells: two apps take half
            // each.
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
