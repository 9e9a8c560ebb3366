/*
 * Binds SimpleAppModel rows of a category page from the list given to ListDataAdapter, and builds
 * the statistics attached to each displayed row and each app action. setStatInfo sets the page id,
 * category and slot prefix and should run before rows are bound. onResume and onPause add and
 * remove this adapter as a listener for a fixed set of UI events, each of which only triggers
 * notifyDataSetChanged. Per-row click listeners are created on each bind and receive this adapter,
 * the row's model and its position.
 */
package tencent.assistant.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.adapter.ListDataAdapter;
import com.tencent.assistant.adapter.SortNumHelper;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.model.CacheModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TextUtil;

import java.util.List;

import app.tencent.assistant.manager.AppTagAdapterHelper;

/**
 * App rows of a category detail page, over the category engine's live list.
 */
public class CategoryDetailAppAdapter extends ListDataAdapter implements UIEventListener {
    /**
     * Each code here is registered in onResume and removed in onPause; both loops read this one
     * array, so no registration is left behind.
     */
    private static final int[] EVENTS = {1001, 1002, 1004, 1005, 1006, 1007, 1008, 1009};

    Context context;
    /**
     * These are defaults until setStatInfo runs: 2000 as the page id and "04_" as the slot prefix.
     */
    int scene = 2000;
    CacheModel pageInfo = new CacheModel();
    long otherExtraData;
    long categoryId;
    int statPosition;
    private String slotPrefix = "04_";
    private AppAdapter.ListType listType = AppAdapter.ListType.LISTTYPENORMAL;
    private final View root;
    private final AppTagAdapterHelper tagHelper = new AppTagAdapterHelper(this);

    public CategoryDetailAppAdapter(Context context, View root, List apps) {
        super(apps);
        this.context = context;
        this.root = root;
    }

    public void setStatInfo(int pageId, long categoryId, String prefix) {
        this.scene = pageId;
        this.categoryId = categoryId;
        // The category id is also kept as extra data, which is appended to the action statistics.
        this.otherExtraData = categoryId;
        this.slotPrefix = prefix;
    }

    public void setListType(AppAdapter.ListType type) {
        listType = type;
    }

    public void onResume() {
        // A missed onPause leaves the adapter registered with the channel observer, so it keeps
        // refreshing while hidden.
        for (int event : EVENTS) {
            AstApp.getInstance().getChannelObserver().addUIEventListener(event, this);
        }
    }

    public void onPause() {
        for (int event : EVENTS) {
            AstApp.getInstance().getChannelObserver().removeUIEventListener(event, this);
        }
    }

    @Override
    public void handleUIEvent(Message msg) {
        notifyDataSetChanged();
    }

    String buildSlotName(int position) {
        // Slots are 1-based: row 0 gets the prefix plus TextUtil.parseSlotId(1).
        return slotPrefix + TextUtil.parseSlotId(position + 1);
    }

    static void showOneMoreLoading(CategoryDetailAppAdapter adapter, AppItemViewHolder holder, SimpleAppModel model) {
        AppAdapter.showOneMoreLoading(adapter.tagHelper, model, holder.progressBar, holder.divider, holder.arrowView, holder.oneMoreView);
    }

    void handleDownload(SimpleAppModel model, String slot) {
        // The extra info for an action is the page extra joined to the category id by "|"; for
        // example "abc" and 12 give "abc|12". Row statistics built at bind time leave the category
        // out.
        StatInfo stat = new StatInfo(model.apkId, scene, pageInfo.getSourceScene(), pageInfo.getExtraInfo() + "|" + otherExtraData, pageInfo.getSourceSlot());
        stat.slotId = slot;
        stat.recommendId = model.recommendId;
        // statPosition is package-private and is not set in this class; it is passed on as it
        // stands.
        stat.statPosition = statPosition;
        AppAdapter.runAppAction(context, root, model, stat, scene);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ItemHolder tag;
        // The row's AppItemViewHolder is wrapped in an ItemHolder kept in the tag, so recycled
        // rows reuse it without inflating again.
        if (view == null) {
            tag = new ItemHolder(this);
            tag.holder = new AppItemViewHolder(this);
            view = tag.holder.inflate(LayoutInflater.from(context), R.layout.rank_app_item);
            view.setTag(tag);
        } else {
            tag = (ItemHolder) view.getTag();
        }
        AppItemViewHolder h = tag.holder;
        SimpleAppModel model = (SimpleAppModel) items.get(position);
        String slot = buildSlotName(position);
        StatInfo stat = new StatInfo(model.apkId, scene, pageInfo.getSourceScene(), pageInfo.getExtraInfo(), pageInfo.getSourceSlot());
        stat.slotId = slot;
        AppAdapter.bindIcon(model, stat, scene, h.iconView, h.nameText);
        h.stateButton.setAppModel(model);
        // A new listener on each bind captures the current model and position, so a recycled row
        // never acts on the app it showed before.
        h.stateButton.setOnClickListener(new AppDownloadClickListener(this, h, model, position));
        h.downloadTimesText.setText(TextUtil.getDownloadNum(model.downloadCount, 0));
        h.sizeText.setText(MemoryUtils.formatSizeM(model.fileSize));
        // The sort number uses the game-sort style only for LISTTYPEGAMESORT.
        SortNumHelper.bindSortText(h.sortText, position, listType == AppAdapter.ListType.LISTTYPEGAMESORT);
        AppAdapter.bindOneMore(tagHelper, model, h.oneMoreView, h.progressBar, h.divider, h.arrowView, slot, scene);
        // The slot name is also stored on the row under tma_st_slot_tag.
        view.setTag(R.id.tma_st_slot_tag, slot);
        view.setOnClickListener(new AppDetailClickListener(this, model, position));
        return view;
    }
}
