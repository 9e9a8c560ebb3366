/*
 * Opens CategoryDetailActivity for a home category item, passing the caller page id, the shown
 * name, the category id and the sub-categories in one bundle.
 */
package qd.tencent.assistant.smartcard.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;

import app.tencent.assistant.activity.CategoryDetailActivity;

/**
 * Opens the category detail page of a home category item.
 */
class CategoryItemClickListener extends OnTMAParamClickListener {
    final HomeCategoryListItem item;

    CategoryItemClickListener(HomeCategoryListItem item) {
        this.item = item;
    }

    @Override
    public void onTMAClick(View view) {
        Bundle bundle = new Bundle();
        if (item.getContext() instanceof BaseActivity) {
            // The caller page id is sent only when the item's context is a BaseActivity.
            bundle.putInt("preActivityTagName", ((BaseActivity) item.getContext()).getActivityPageId());
        }
        bundle.putString("CATEGORY_DETAIL_ACTIVITY_TITLE", item.nameText.getText().toString());
        bundle.putLong("ROOT_CATEGORY_DETAIL_ACTIVITY_CATEGORYID", item.categoryId);
        // subCategories must be Serializable for putSerializable to accept it.
        bundle.putSerializable("CATEGORY_DETAIL_ACTIVITY_SUBCATEGORY", item.subCategories);
        item.getContext().startActivity(new Intent(item.getContext(), CategoryDetailActivity.class).putExtras(bundle));
    }

    @Override
    public String getSlotId() {
        // The category tag is the slot id attached to this click's report.
        return item.categoryTag;
    }
}
