/*
 * Binds AppCategory rows: the icon and name in a title bar with its own click listener, and a
 * GridView of subcategories below. Each row's holder is kept in the view tag. A new
 * CategoryListGridViewAdapter is set on the grid at every bind, carrying the category id, its
 * subcategories and the row position.
 */
package tencent.assistant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.adapter.ListDataAdapter;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.protocol.jce.AppCategory;

import java.util.List;

/**
 * Category rows: the category's icon and name (opens it whole) above a grid of its
 * subcategories (each opens the category at that tag).
 */
public class CategoryListViewAdapter extends ListDataAdapter {
    Context context;

    public CategoryListViewAdapter(Context context, List categories) {
        super(categories);
        this.context = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CategoryViewHolder h;
        // Child views are inflated and looked up only for a new row; recycled rows take the holder
        // from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.category_list_item, parent, false);
            h = new CategoryViewHolder();
            h.titleLinear = (LinearLayout) view.findViewById(R.id.category_title_layout);
            h.icon = (TXImageView) view.findViewById(R.id.icon);
            h.titleText = (TextView) view.findViewById(R.id.title);
            h.gridView = (GridView) view.findViewById(R.id.category_grid);
            view.setTag(h);
        } else {
            h = (CategoryViewHolder) view.getTag();
        }
        AppCategory category = (AppCategory) items.get(position);
        // The network icon loads only when the category has an icon with a non-empty URL.
        // Otherwise the default picture is set, which also clears a recycled row's old icon.
        if (category.getIcon() != null && !TextUtils.isEmpty(category.getIcon().getUrl())) {
            h.icon.updateImageView(category.getIcon().getUrl(), R.drawable.pic_defaule, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
        } else {
            h.icon.setImageResource(R.drawable.pic_defaule);
        }
        h.titleText.setText(category.getName());
        // The listener receives the category and the row position.
        h.titleLinear.setOnClickListener(new CategoryListClickListener(this, category, position));
        // A fresh grid adapter on each bind keeps a recycled row from showing another category's
        // subcategories.
        h.gridView.setAdapter(new CategoryListGridViewAdapter(context, category.getId(), category.getSubCategories(), position));
        return view;
    }
}
