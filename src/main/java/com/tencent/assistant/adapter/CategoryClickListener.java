/*
 * Turns a click on a category cell into navigation and supplies the cell's report values. The
 * clicked view must carry its AppCategory under the category_data tag, and its id picks one of
 * four routes. Two fixed ids get their own targets, and any other id opens the game or software
 * detail screen according to the adapter's categoryType. Every route passes the page id the
 * adapter derives from its categoryType as the previous page tag.
 */
package com.tencent.assistant.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.activity.GameTabCategoryDetailAcitivity;
import com.tencent.assistant.activity.SoftwareTabCategoryDetailActivity;
import com.tencent.assistant.activity.TencentAppListActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.CategoryEngine;
import com.tencent.assistant.protocol.jce.AppCategory;
import com.tencent.assistant.utils.TextUtil;

import java.util.HashMap;
import java.util.Map;

class CategoryClickListener extends OnTMAParamClickListener {
    final AppCategoryListAdapter adapter;

    CategoryClickListener(AppCategoryListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onTMAClick(View view) {
        // The tag must hold a non-null AppCategory, or the cast or the id read fails.
        AppCategory category = (AppCategory) view.getTag(R.id.category_data);
        long categoryId = category.id;
        // For id -10, the category's own id and name are still passed, just as on the regular
        // detail screens.
        if (-10L == categoryId) {
            Intent intent = new Intent(this.adapter.context, TencentAppListActivity.class);
            intent.putExtra("preActivityTagName", AppCategoryListAdapter.getCategoryPageId(this.adapter, this.adapter.categoryType));
            intent.putExtra("com.tencent.assistant.CATATORY_ID", categoryId);
            intent.putExtra("activityTitleName", category.name);
            ((Activity) this.adapter.context).startActivityForResult(intent, 0);
        } else if (-1L == categoryId) {
            Bundle bundle = new Bundle();
            // This route opens a link text from resources through LinkRouter instead of an
            // explicit activity. Its StatInfo is built from fixed values plus the engine's card
            // version rather than from the category.
            StatInfo statInfo = new StatInfo(0L, 200503, CategoryEngine.getInstance().getCardVersion(), null, 0L);
            bundle.putSerializable("statInfo", statInfo);
            bundle.putSerializable("preActivityTagName", AppCategoryListAdapter.getCategoryPageId(this.adapter, this.adapter.categoryType));
            LinkRouter.open(this.adapter.context, this.adapter.context.getString(R.string.necessary_action), bundle);
        } else if (AppCategoryListAdapter.CategoryType.CATEGORYTYPEGAME == this.adapter.categoryType) {
            Intent intent = new Intent(this.adapter.context, GameTabCategoryDetailAcitivity.class);
            intent.putExtra("preActivityTagName", AppCategoryListAdapter.getCategoryPageId(this.adapter, this.adapter.categoryType));
            intent.putExtra("com.tencent.assistant.CATATORY_ID", categoryId);
            intent.putExtra("activityTitleName", category.name);
            ((Activity) this.adapter.context).startActivityForResult(intent, 0);
        } else {
            Intent intent = new Intent(this.adapter.context, SoftwareTabCategoryDetailActivity.class);
            intent.putExtra("preActivityTagName", AppCategoryListAdapter.getCategoryPageId(this.adapter, this.adapter.categoryType));
            intent.putExtra("com.tencent.assistant.CATATORY_ID", categoryId);
            intent.putExtra("activityTitleName", category.name);
            ((Activity) this.adapter.context).startActivityForResult(intent, 0);
        }

    }

    @Override
    public String getSlotId() {
        // Recomputed on each call from the click position the base listener records.
        return "05_" + TextUtil.parseSlotId(this.getClickPosition());
    }

    @Override
    public Map getExtraParams() {
        HashMap params = new HashMap();
        // The click position is read as one-based: position 3 reads categoryList element 2. A null
        // or too short list, or a null entry, leaves the map empty.
        int index = this.getClickPosition() - 1;
        if (this.adapter.categoryList != null && this.adapter.categoryList.size() > index) {
            AppCategory category = (AppCategory) this.adapter.categoryList.get(index);
            if (category != null) {
                params.put("tma_st_other_extradata", String.valueOf(category.id));
            }
        }

        return params;
    }
}
