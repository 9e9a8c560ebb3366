/*
 * Opens the category detail screen when a cell in a category's grid is tapped, and reports the tap
 * with a slot id. The Bundle carries the title, the adapter's root categoryId, its subCategories
 * list and the tapped position. CategoryDetailActivity thus receives the whole list plus which
 * entry to select.
 */
package tencent.assistant.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.utils.TextUtil;

import app.tencent.assistant.activity.CategoryDetailActivity;

class CategoryGridClickListener extends OnTMAParamClickListener
{

    final CategoryListGridViewAdapter adapter;
    final String  title;
    final int     position;

    CategoryGridClickListener(CategoryListGridViewAdapter adapter, String title, int position)
    {
        super();
        this.adapter = adapter;
        this.title = title;
        this.position = position;
    }

    @Override
    public void onTMAClick(View view)
    {
        Bundle bundle = new Bundle();
        if (adapter.context instanceof BaseActivity)
        {
            bundle.putInt("preActivityTagName", ((BaseActivity) adapter.context).getActivityPageId());
        }
        bundle.putString("CATEGORY_DETAIL_ACTIVITY_TITLE", title);
        bundle.putLong("ROOT_CATEGORY_DETAIL_ACTIVITY_CATEGORYID", adapter.categoryId);
        // The selected position is shifted by one, so cell 0 is sent as 1 and cell 2 as 3.
        bundle.putInt("OUTER_SELECT_POSITION", position+1);
        bundle.putSerializable("CATEGORY_DETAIL_ACTIVITY_SUBCATEGORY", adapter.subCategories);
        Intent intent = new Intent(adapter.context,CategoryDetailActivity.class);
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);

    }

    @Override
    public String getSlotId()
    {
        // The slot is "05_03" plus the parsed outer position, an underscore, then the parsed cell
        // position, so each cell of each group gets its own slot.
        return "05_03" + TextUtil.parseSlotId(adapter.outerPosition) + "_" + TextUtil.parseSlotId(position);
    }
}
