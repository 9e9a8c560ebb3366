/*
 * Opens the category detail screen when a whole category row is tapped. The screen gets the
 * category's own name, id and subcategories rather than a chosen grid cell. Unlike the grid
 * listener, this listener puts no OUTER_SELECT_POSITION into the Bundle.
 */
package tencent.assistant.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.protocol.jce.AppCategory;
import com.tencent.assistant.utils.TextUtil;

import app.tencent.assistant.activity.CategoryDetailActivity;

class CategoryListClickListener extends OnTMAParamClickListener
{

    final CategoryListViewAdapter adapter;
    final AppCategory    category;
    final int        position;

    CategoryListClickListener(CategoryListViewAdapter adapter, AppCategory category, int position)
    {
        super();
        this.adapter = adapter;
        this.category = category;
        this.position = position;
    }

    @Override
    public void onTMAClick(View view)
    {
        Bundle bundle = new Bundle();
        // preActivityTagName is only added when the context is a BaseActivity.
        if (adapter.context instanceof BaseActivity)
        {
            bundle.putInt("preActivityTagName", ((BaseActivity) adapter.context).getActivityPageId());
        }
        bundle.putString("CATEGORY_DETAIL_ACTIVITY_TITLE", category.getName());
        bundle.putLong("ROOT_CATEGORY_DETAIL_ACTIVITY_CATEGORYID", category.getId());	
        bundle.putSerializable("CATEGORY_DETAIL_ACTIVITY_SUBCATEGORY", category.getSubCategories());
        Intent intent = new Intent(adapter.context,CategoryDetailActivity.class);
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }

    @Override
    public String getSlotId()
    {
        // The inner part is always 0, so row position 3 yields the same slot string as grid cell 0
        // under outer position 3.
        return "05_03" + TextUtil.parseSlotId(position) + "_" + TextUtil.parseSlotId(0);
    }
}
