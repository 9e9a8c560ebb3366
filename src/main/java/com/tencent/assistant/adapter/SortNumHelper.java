/*
 * Two static helpers that mark rank on app rows. One reads the rank from the model's slot id and
 * shows a medal image for ranks 1 to 3. The other shows position plus one as text on a medal or
 * plain background. Both hide their view when there is nothing to show.
 */
package com.tencent.assistant.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.model.SimpleAppModel;

/**
 * Rank marks of app rows: the medal image for the first three apps and the rank number of sorted
 * lists.
 */
public class SortNumHelper {
    private static final int[] MEDALS = {R.drawable.rank_first, R.drawable.rank_second, R.drawable.rank_third};

    /** The rank is the number after the last "_" of the model's slot id ("05_2" is second). */
    public static void setSortNumImage(SimpleAppModel model, ImageView view) {
        if (view == null) {
            return;
        }
        int rank = 0;
        if (model != null && !TextUtils.isEmpty(model.slotId)) {
            try {
                // With no underscore, lastIndexOf gives -1 and the whole slot id is parsed; text
                // that is not a number counts as rank 0 and hides the view. Example: "03_7" gives
                // 7, outside 1 to 3, so the view is hidden.
                rank = Integer.parseInt(model.slotId.substring(model.slotId.lastIndexOf('_') + 1));
            } catch (NumberFormatException e) {
                rank = 0;
            }
        }
        if (rank >= 1 && rank <= MEDALS.length) {
            view.setImageResource(MEDALS[rank - 1]);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /** Rank number (position + 1) on a medal background for the first three, shown only in sorted lists. */
    public static void bindSortText(TextView view, int position, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            view.setBackgroundResource(position < MEDALS.length ? MEDALS[position] : R.drawable.rank_other);
            // White text on the three medals; the rank_txt colour on the plain background.
            view.setTextColor(position < MEDALS.length ? 0xffffffff : view.getResources().getColor(R.color.rank_txt));
            view.setText(String.valueOf(position + 1));
        }
    }
}
