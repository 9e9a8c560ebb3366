/*
 * Sorts local APK entries into two LocalApkGroup objects by isInternal, keeps only the non-empty
 * ones, and binds them as expandable group and child rows. Positions are resolved through
 * getApkGroup and getApkItem, which return null when out of range. Rows reuse recycled views
 * through holder objects kept in the view tag. refresh posts a message to a RefreshHandler built
 * over this adapter, and release cancels that pending message and drops the groups.
 */
package tencent.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Local APK files in two check-box groups: those this app downloaded (type 1, newest first, with
 * their age) and all others (type 2). Empty groups are left out.
 */
public class ApkDelAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * Holds only the non-empty groups, own first and then other, so a group's position depends on
     * which groups have entries: with no own APKs, position 0 is the other group.
     */
    private final List groups = new ArrayList();
    private final RefreshHandler handler = new RefreshHandler(this);

    public ApkDelAdapter(Context context, List apks) {
        this.context = context;
        LocalApkGroup own = new LocalApkGroup(this, 1, context.getString(R.string.apk_group_downloaded), context);
        LocalApkGroup other = new LocalApkGroup(this, 2, context.getString(R.string.apk_group_other), context);
        // A null list leaves both groups empty, so no group is added and the adapter shows
        // nothing.
        if (apks != null) {
            for (Object apk : apks) {
                // isInternal decides the group; every other entry goes to the second group.
                LocalApkInfo info = (LocalApkInfo) apk;
                (info.isInternal ? own : other).addItem(info);
            }
        }
        // Counts are checked only after all items are added, and the own group stays first when
        // both have entries.
        for (LocalApkGroup group : new LocalApkGroup[]{own, other}) {
            if (group.count > 0) {
                groups.add(group);
            }
        }
    }

    public LocalApkGroup getApkGroup(int groupPosition) {
        // Out-of-range positions, including any position after release, return null instead of
        // throwing.
        return groupPosition >= 0 && groupPosition < groups.size() ? (LocalApkGroup) groups.get(groupPosition) : null;
    }

    public LocalApkItem getApkItem(int groupPosition, int childPosition) {
        LocalApkGroup group = getApkGroup(groupPosition);
        return group != null && childPosition >= 0 && childPosition < group.items.size() ? (LocalApkItem) group.items.get(childPosition) : null;
    }

    /** Redraws the check boxes after a selection change. */
    public void refresh() {
        // The work is posted to the handler instead of being done inline; release cancels any copy
        // still pending by the same code 100.
        handler.sendEmptyMessage(100);
    }

    public void release() {
        handler.removeMessages(100);
        // Once cleared, getGroupCount returns 0.
        groups.clear();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getApkGroup(groupPosition).items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getApkGroup(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getApkItem(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, because positions shift when a group
        // is left out.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        LocalApkGroupHolder h;
        // A row is inflated only when no recycled view is offered, and its holder is stored in the
        // tag so later binds skip the lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.apk_del_group_item, parent, false);
            h = new LocalApkGroupHolder(this);
            h.headerView = (TextView) view.findViewById(R.id.tips_title);
            h.sizeView = (TextView) view.findViewById(R.id.tips_desc);
            h.countView = (TextView) view.findViewById(R.id.tips_check_box);
            view.setTag(h);
        } else {
            h = (LocalApkGroupHolder) view.getTag();
        }
        LocalApkGroup group = getApkGroup(groupPosition);
        // The header shows the group name with its entry count, for example the name followed by "
        // (3)" for three files.
        h.headerView.setText(group.getName() + " (" + group.count + ")");
        h.sizeView.setText(group.getSizeDesc());
        // The group's check box is selected only when the group reports every item checked.
        h.countView.setSelected(group.isAllChecked());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        LocalApkViewHolder h;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.apk_del_child_item, parent, false);
            h = new LocalApkViewHolder(this);
            h.icon = (TXImageView) view.findViewById(R.id.icon);
            h.checkView = (TextView) view.findViewById(R.id.txt_apk_select);
            h.dateView = (TextView) view.findViewById(R.id.apk_date);
            h.titleView = (TextView) view.findViewById(R.id.txt_apk_name);
            h.sizeView = (TextView) view.findViewById(R.id.txt_apk_size);
            h.descView = (TextView) view.findViewById(R.id.apk_desc);
            view.setTag(h);
        } else {
            h = (LocalApkViewHolder) view.getTag();
        }
        LocalApkItem item = getApkItem(groupPosition, childPosition);
        // Items without an icon show the default picture, so a recycled row never keeps the
        // previous APK's icon.
        if (item.icon != null) {
            h.icon.setImageDrawable(item.icon);
        } else {
            h.icon.setImageResource(R.drawable.pic_defaule);
        }
        h.checkView.setSelected(item.isChecked());
        // The date line is hidden when the item has no dayDesc, and its text is set either way so
        // a recycled row shows no stale date.
        h.dateView.setVisibility(item.dayDesc == null ? View.GONE : View.VISIBLE);
        h.dateView.setText(item.dayDesc);
        h.titleView.setText(item.title);
        h.sizeView.setText(item.sizeDesc);
        // The description line shows the file path.
        h.descView.setText(item.path);
        return view;
    }
}
