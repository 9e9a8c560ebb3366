/*
 * Builds one Button per TagGroup up front and serves those same objects from getView, ignoring
 * recycled views. The tag at outerSelectPosition starts highlighted. Each button gets a click
 * listener and a touch listener that receive this adapter, the button's index, the button itself
 * and, for clicks, the tag name. The setters store the engine, list view, app adapter and title
 * callback in fields reachable through this adapter, and setItemsEnabled switches all buttons
 * together.
 */
package tencent.assistant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.component.AppListView;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.module.CategoryAppEngine;
import com.tencent.assistant.protocol.jce.TagGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Tag buttons of a category detail page; a tap loads that tag's apps into the list.
 */
public class CategoryDetailGridViewAdapter extends BaseAdapter {
    interface TagClickCallback {
        void onTagClick(String tagName);
    }

    /**
     * Built once in the constructor and never rebuilt, so getCount stays at the size tagGroups had
     * at construction.
     */
    List buttons = new ArrayList();
    List tagGroups;
    /**
     * The colour for unselected tags, read once from resources.
     */
    int normalTextColor;
    int selectedPosition;
    CategoryAppEngine tagLoader;
    CategoryAppEngine pageLoader;
    AppListView refreshCallback;
    TagClickCallback tagClickCallback;
    private CategoryDetailAppAdapter appAdapter;

    /** outerSelectPosition is the tag selected on entry, shown highlighted. */
    public CategoryDetailGridViewAdapter(Context context, ArrayList tagGroups, int outerSelectPosition) {
        this.tagGroups = tagGroups;
        this.selectedPosition = outerSelectPosition;
        this.normalTextColor = context.getResources().getColor(R.color.categroy_tab_unselected);
        for (int i = 0; i < tagGroups.size(); i++) {
            String name = ((TagGroup) tagGroups.get(i)).tagGroupName;
            Button button = new Button(context);
            button.setText(name);
            // The selected tag gets the highlighted background with white text; every other tag
            // gets a transparent background and the unselected colour.
            if (i == selectedPosition) {
                button.setBackgroundResource(R.drawable.shape_category_detail_state);
                button.setTextColor(0xffffffff);
            } else {
                button.setBackgroundColor(0);
                button.setTextColor(normalTextColor);
            }
            button.setOnClickListener(new TagClickListener(this, i, button, name));
            button.setOnTouchListener(new ButtonTouchListener(this, button, i));
            buttons.add(button);
        }
    }

    public void setEngine(CategoryAppEngine engine) {
        // Both fields hold the same engine.
        tagLoader = engine;
        pageLoader = engine;
    }

    public void setAppListView(AppListView listView) {
        refreshCallback = listView;
    }

    public void setAppAdapter(CategoryDetailAppAdapter adapter) {
        appAdapter = adapter;
    }

    /** The title follows the tapped tag. */
    public void setTitleView(final SecondNavigationTitleView titleView) {
        // Replaces any earlier callback; until a title view is set, tagClickCallback stays null.
        tagClickCallback = new TagClickCallback() {
            @Override
            public void onTagClick(String tagName) {
                titleView.setTitle(tagName);
            }
        };
    }

    /** Tags are disabled while a list refresh runs. */
    public void setItemsEnabled(boolean enabled) {
        for (Object button : buttons) {
            ((Button) button).setEnabled(enabled);
        }
        // Re-enabling also refreshes the app list, if an app adapter has been given.
        if (enabled && appAdapter != null) {
            appAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return buttons.size();
    }

    @Override
    public Object getItem(int position) {
        return tagGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Returns the prebuilt button for the position; nothing is inflated and the recycled view
        // is never used.
        return (View) buttons.get(position);
    }
}
