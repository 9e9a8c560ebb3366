/*
 * Binds each AppCategory of the list it shares with its ListDataAdapter base to an inflated
 * category cell: a network icon or the default picture, the name, and the category stored under
 * the category_data tag. Every bind gives the cell a new CategoryClickListener holding this
 * adapter and the row position, so a recycled view never keeps an earlier row's click target.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.protocol.jce.AppCategory;

import java.util.List;

/**
 * Category cells of the software or game tab, over the category engine's live list.
 */
public class AppCategoryListAdapter extends ListDataAdapter {
    public enum CategoryType {CATEGORYTYPEGAME, CATEGORYTYPESOFTWARE}

    Context context;
    /**
     * The same list object is handed to the base class, so getCount and getView always read one
     * list, and rows follow its changes once the data set is notified.
     */
    final List categoryList;
    CategoryType categoryType;

    public AppCategoryListAdapter(Context context, List categoryList, CategoryType categoryType) {
        super(categoryList);
        this.context = context;
        this.categoryList = categoryList;
        this.categoryType = categoryType;
    }

    /** Page id of the category page of each tab. */
    static int getCategoryPageId(AppCategoryListAdapter adapter, CategoryType type) {
        // Game gives 200502; software, or a null type, gives 200501.
        return type == CategoryType.CATEGORYTYPEGAME ? 200502 : 200501;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled cell is reused as is; only a new one is inflated, and it is not attached to
        // parent here.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.app_category_item, parent, false);
        }
        AppCategory category = (AppCategory) categoryList.get(position);
        TXImageView icon = (TXImageView) view.findViewById(R.id.icon);
        // A missing icon or an empty URL falls back to the default picture, so a reused cell never
        // keeps the previous category's icon.
        if (category.getIcon() != null && !TextUtils.isEmpty(category.getIcon().getUrl())) {
            icon.updateImageView(category.getIcon().getUrl(), R.drawable.pic_defaule, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
        } else {
            icon.setImageResource(R.drawable.pic_defaule);
        }
        ((TextView) view.findViewById(R.id.name)).setText(category.name);
        view.setTag(R.id.category_data, category);
        CategoryClickListener listener = new CategoryClickListener(this);
        listener.setPosition(position);
        view.setOnClickListener(listener);
        return view;
    }
}
