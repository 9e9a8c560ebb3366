/*
 * Lays out app categories and game categories as three vertical lists of HomeCategoryListItem
 * rows. setCategories splits the categories into a first and a third list around the games list.
 * It hands each list, with its own slot tag prefix, to addCategoryItems, which builds and styles
 * one row per entry. Rows are only added to an empty container, so the first call fills the view
 * and later calls leave it unchanged.
 */
package qd.tencent.assistant.smartcard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.protocol.jce.AppCategory;
import com.tencent.assistant.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

import qd.tencent.assistant.smartcard.component.HomeCategoryListItem;

public class QdTowColumnsCategoryView extends RelativeLayout
{
    private LinearLayout firstList;
    private LinearLayout secondList;
    private LinearLayout thirdList;

    public QdTowColumnsCategoryView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    private void initViews()
    {
        View parentView = LayoutInflater.from(getContext()).inflate(
                R.layout.channel_two_columns_category_view, this);
        if (parentView != null)
        {
            firstList = (LinearLayout) parentView.findViewById(R.id.list1);
            secondList = (LinearLayout) parentView.findViewById(R.id.list2);
            thirdList = (LinearLayout) parentView.findViewById(R.id.list3);
        }
    }

    /**
     * Both lists must be non-null. The split point counts games too: with 7 categories and 4
     * games, (7 + 4 + 1) / 2 is 6 in integer division, so categories 0 to 5 go to the first column
     * and category 6 goes to the third. The division is already truncated before Math.round sees
     * it.
     */
    public void setCategories(List<AppCategory> categories, List<AppCategory> games)
    {
        Context ctx = getContext();
        List<AppCategory> list0 = new ArrayList<AppCategory>();
        List<AppCategory> list1 = new ArrayList<AppCategory>();

        int colCount = 2;

        // 竖列分为两列
        int maxSeg = Math.round((categories.size() + games.size() + 1) / colCount);
        for (int i = 0; i < categories.size(); i++)
        {
            if (i < maxSeg)
            {
                list0.add(categories.get(i));
            }
            else
            {
                list1.add(categories.get(i));
            }
        }

        String prefix = "06_01_";
        addCategoryItems(ctx, list0, firstList, prefix);
        prefix = "06_03_";
        // The games list goes into the middle column whole, without splitting.
        addCategoryItems(ctx, games, secondList, prefix);
        prefix = "06_02_";
        addCategoryItems(ctx, list1, thirdList, prefix);
    }

    private void addCategoryItems(Context context, List<AppCategory> categories, ViewGroup listView,
            String tagPrefix)
    {
        // A container that already has children is left alone, so repeated calls add no duplicate
        // rows; a null container is skipped.
        if (listView != null && listView.getChildCount() == 0)
        {
            for (int i = 0; i < categories.size(); i++)
            {
                AppCategory data = categories.get(i);
                HomeCategoryListItem item = new HomeCategoryListItem(context);
                item.bind(data);
                // Slot tags join the column's prefix with the 1-based position as formatted by
                // TextUtil.parseSlotId.
                item.setCategoryTag(tagPrefix + TextUtil.parseSlotId(i + 1));
                item.setCategoryId(data.getId());
                item.setSubCategories(data.getSubCategories());

                // Each item gets its own wrap-content LayoutParams; the container's stay as laid out.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // 设置第一项backgroung
                if (i == 0)
                {
                    // The first branch wins, so a one-row list gives its row the top background
                    // and keeps its divider, and a two-row list gets top then bottom.
                    item.setBackgroundResource(R.drawable.category_home_list_item_top_bg);
                }
                else if (i == categories.size() - 1)
                {
                    // 设置最后一项
                    item.setBackgroundResource(R.drawable.category_home_list_item_bottom_bg);
                    // 隐藏分隔符
                    item.setDividerVisibility(View.GONE);
                }
                else if (i == categories.size() - 2)
                {
                    // With three or more rows, the second-to-last row also hides its divider, as
                    // the last one does.
                    item.setBackgroundResource(R.drawable.category_list_bg_selector);
                    // 隐藏分隔符
                    item.setDividerVisibility(View.GONE);
                }
                else
                {
                    item.setBackgroundResource(R.drawable.category_list_bg_selector);
                }

                listView.addView(item, lp);
            }
        }
    }

}
