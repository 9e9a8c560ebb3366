/*
 * Binds DebugItem rows to the debug_item layout, with a DebugViewHolder kept in each row's tag.
 * Each item owns its DebugInputView, built lazily from its params map on first bind, so what was
 * typed into it survives row recycling. refreshItem discards that view so the next bind builds one
 * from the new map. The constructor gives every item a back-reference to this adapter.
 */
package tencent.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.adapter.ListDataAdapter;

import java.util.List;
import java.util.Map;

import app.tencent.assistant.component.DebugInputView;

/**
 * Debug menu rows: the item's key and run button, over an input field per parameter.
 */
public class DebugAdapter extends ListDataAdapter {
    private final Context context;

    public DebugAdapter(Context context, List items) {
        super(items);
        this.context = context;
        // Every element of items must be a DebugItem; any other type throws a ClassCastException
        // here.
        for (Object item : items) {
            ((DebugItem) item).setAdapter(this);
        }
    }

    /** Shows map (for example a result) as the item's parameters, in a new input view. */
    public void refreshItem(DebugItem item, Map map) {
        item.params = map;
        // Setting inputView to null makes getView build a new DebugInputView from map on the next
        // bind.
        item.inputView = null;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        DebugViewHolder h;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.debug_item, parent, false);
            h = new DebugViewHolder(this);
            h.topLayout = (LinearLayout) view.findViewById(R.id.debug_top);
            h.bottomLayout = (LinearLayout) view.findViewById(R.id.debug_bottom);
            h.titleText = (TextView) view.findViewById(R.id.title);
            h.button = (Button) view.findViewById(R.id.submit);
            view.setTag(h);
        } else {
            h = (DebugViewHolder) view.getTag();
        }
        DebugItem item = (DebugItem) items.get(position);
        h.titleText.setText(item.key);
        h.button.setOnClickListener(item.clickListener);
        // A recycled row may still show another item's input view, so the bottom area is emptied
        // before attaching this item's view.
        h.bottomLayout.removeAllViews();
        // An item with null params gets no input area at all.
        if (item.inputView == null && item.params != null) {
            item.inputView = new DebugInputView(context, item.params);
        }
        h.inputView = item.inputView;
        if (h.inputView != null) {
            // The input view belongs to the item, not the row, so it may still be attached to the
            // row that showed this item earlier. A View can have only one parent, so it is
            // detached before addView.
            if (h.inputView.getParent() != null) {
                ((ViewGroup) h.inputView.getParent()).removeView(h.inputView);
            }
            h.bottomLayout.addView(h.inputView);
        }
        return view;
    }
}
