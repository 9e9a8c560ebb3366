/*
 * A single-choice list for a dialog, built entirely in code. ListDialogAdapter wraps the item
 * labels in a list and builds each row as an icon, a label and a check box. Only the row at
 * checkedItem is checked. The check box takes neither clicks nor focus, so taps go to the list row
 * itself.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.assistant.adapter.ListDataAdapter;

import java.util.Arrays;

/**
 * List of a list dialog: one row per item, the chosen one checked.
 */
public class ListDialogView extends ListView {
    public ListDialogView(Context context, CharSequence[] items, int checkedItem) {
        super(context);
        setAdapter(new ListDialogAdapter(context, items, checkedItem));
    }

    static class ListDialogAdapter extends ListDataAdapter {
        private final Context context;
        private final int checkedItem;

        ListDialogAdapter(Context context, CharSequence[] items, int checkedItem) {
            // Arrays.asList wraps the array without copying it, so the labels are read from the
            // caller's array.
            super(Arrays.asList(items));
            this.context = context;
            this.checkedItem = checkedItem;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListDialogViewHolder holder;
            // A new row is built once and keeps its views in a holder set as its tag. Recycled
            // rows reuse that holder, so only the text and check state are set for each position.
            if (convertView == null) {
                LinearLayout row = new LinearLayout(context);
                holder = new ListDialogViewHolder(this);
                holder.iconView = new ImageView(context);
                holder.labelView = new TextView(context);
                holder.checkView = new CheckBox(context);
                // A focusable child in a ListView row stops the row from receiving item clicks, so
                // the box serves only as an indicator.
                holder.checkView.setClickable(false);
                holder.checkView.setFocusable(false);
                row.addView(holder.iconView);
                row.addView(holder.labelView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                row.addView(holder.checkView);
                row.setTag(holder);
                convertView = row;
            } else {
                holder = (ListDialogViewHolder) convertView.getTag();
            }
            // The check state is set for every position, so a recycled row that was checked gets
            // cleared. With checkedItem -1, or a value past the end, no row is checked.
            holder.labelView.setText((CharSequence) items.get(position));
            ((CheckBox) holder.checkView).setChecked(position == checkedItem);
            return convertView;
        }
    }
}
