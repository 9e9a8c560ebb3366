/*
 * Holds the icon, label and check views of one list dialog row, plus the adapter that created it.
 * The public view fields stay null until set.
 */
package com.tencent.assistant.component;

import android.view.View;
import android.widget.TextView;

class ListDialogViewHolder {

    final ListDialogView.ListDialogAdapter adapter;
    public View iconView;
    public TextView labelView;
    public View checkView;

    ListDialogViewHolder(ListDialogView.ListDialogAdapter listdialogadapter) {
        super();
        this.adapter = listdialogadapter;
    }
}
