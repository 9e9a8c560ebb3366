/*
 * Shows each TagGroup of one category as a centred text cell, with a click listener that receives
 * this adapter, the tag name and its position. The category id and the row's position in the outer
 * list are held on the adapter so they are available through it.
 */
package tencent.assistant.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.adapter.ListDataAdapter;
import com.tencent.assistant.protocol.jce.TagGroup;

import java.util.ArrayList;

/**
 * Subcategory cells of one category row.
 */
public class CategoryListGridViewAdapter extends ListDataAdapter {
    Context context;
    long categoryId;
    final ArrayList subCategories;
    int outerPosition;

    public CategoryListGridViewAdapter(Context context, long categoryId, ArrayList subCategories, int outerPosition) {
        super(subCategories);
        this.context = context;
        this.categoryId = categoryId;
        this.subCategories = subCategories;
        this.outerPosition = outerPosition;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The recycled view is reused only if it is a TextView; otherwise a new one is created.
        TextView cell = view instanceof TextView ? (TextView) view : new TextView(context);
        String title = ((TagGroup) items.get(position)).tagGroupName;
        cell.setGravity(Gravity.CENTER);
        cell.setBackgroundResource(R.drawable.category_list_bg_selector);
        cell.setText(title);
        // A new listener on each bind captures this cell's current title and position.
        cell.setOnClickListener(new CategoryGridClickListener(this, title, position));
        return cell;
    }
}
