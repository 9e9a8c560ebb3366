/*
 * Selects one tag button in CategoryDetailGridViewAdapter and reloads the list for that tag. A
 * click resets every button's look, marks this position as selected and highlights this button.
 * When the refresh callback, the page loader and the tag loader are all set, it then loads the
 * tag, resets paging and asks for fresh data. The tag click callback is told the tag name
 * independently of that check.
 */
package tencent.assistant.adapter;

import android.view.View;
import android.widget.Button;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.protocol.jce.TagGroup;
import com.tencent.assistant.utils.TextUtil;

class TagClickListener extends OnTMAParamClickListener
{

    final CategoryDetailGridViewAdapter adapter;
    final int     position;
    final Button  button;
    final String  tagName;

    TagClickListener(CategoryDetailGridViewAdapter adapter, int position, Button button, String tagName)
    {
        super();
        this.adapter = adapter;
        this.position = position;
        this.button = button;
        this.tagName = tagName;
    }

    @Override
    public void onTMAClick(View view)
    {
        for (int i = 0; i < adapter.buttons.size(); i++)
        {
            ((Button) adapter.buttons.get(i)).setBackgroundColor(0);
            ((Button) adapter.buttons.get(i)).setTextColor(adapter.normalTextColor);
        }

        // selectedPosition is set here, which makes ButtonTouchListener's cancel branch leave this
        // button highlighted.
        adapter.selectedPosition = position;
        button.setBackgroundResource(R.drawable.shape_category_detail_state);
        button.setTextColor(0xffffffff);
        if (adapter.refreshCallback != null && adapter.pageLoader != null && adapter.tagLoader != null)
        {
            int type;
            // Position 0 loads with type 2 and any other position with type 4, so position 3 loads
            // tagGroups entry 3 with type 4.
            if (position == 0)
            {
                type = 2;
            } else
            {
                type = 4;
            }
            // tagGroups must have an entry at position, or the get call throws.
            adapter.tagLoader.loadTag(((TagGroup) adapter.tagGroups.get(position)).getTagId(), type);
            adapter.pageLoader.reset();
            adapter.refreshCallback.refreshData();
        }
        if (adapter.tagClickCallback != null)
        {
            adapter.tagClickCallback.onTagClick(tagName);
        }
    }

    @Override
    public String getSlotId()
    {
        // Slots are one-based here, so position 0 reports "04_" followed by parseSlotId(1).
        return "04_" + TextUtil.parseSlotId(position + 1);
    }
}
