/*
 * Binds a rank list that starts empty and is filled through ListDataAdapter. It uses three layouts
 * chosen by position. Row 0 uses rank_hot_top_item with the first-rank icon. Rows 1 to 19 use
 * rank_hot_list_item with rating, description, rank text and a badge for apps with a browser URL.
 * Row 20 onward uses the compact rank_hot_footer_item. setStatInfo sets the scene, category and
 * list tag used when reporting. Every row's state button gets an AppStateClickListener with its
 * model and position. All three types share one RankHotListHolders object kept in the view tag.
 */
package tencent.assistant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.adapter.ListDataAdapter;
import com.tencent.assistant.adapter.SortNumHelper;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.RatingView;
import com.tencent.assistant.model.CacheModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TextUtil;

import java.util.ArrayList;

/**
 * The hot rank list: a large top row for the first app, detailed rows down to rank 20, and
 * compact rows for the rest.
 */
public class RankHotListAdapter extends ListDataAdapter {
    /**
     * First position shown in compact form. With 20, positions 1 to 19 use the detailed row and 20
     * onward the compact row.
     */
    private static final int COMPACT_FROM = 20;

    Context context;
    int scene = 2000;
    CacheModel statParam = new CacheModel();
    /**
     * Empty until setStatInfo sets it; it ends the extra string in handleAppStateClick.
     */
    String listTag = "";
    /**
     * setStatInfo sets this and otherExtraData to the category id.
     */
    long otherStatData;
    long otherExtraData;
    long categoryId;
    private final View listView;

    public RankHotListAdapter(Context context, View listView) {
        super(new ArrayList());
        this.context = context;
        this.listView = listView;
    }

    /** scene is the report page id of the rank shown, categoryId its category (0 all, -1 apps, -2 games). */
    public void setStatInfo(int scene, long categoryId, String listTag) {
        this.scene = scene;
        this.categoryId = categoryId;
        this.otherStatData = categoryId;
        this.otherExtraData = categoryId;
        this.listTag = listTag;
    }

    String buildSlotName(int position) {
        return "03_" + TextUtil.parseSlotId(position + 1);
    }

    void handleAppStateClick(SimpleAppModel model, int position) {
        // The extra is statExtra, categoryId and listTag joined by "|". For example "s", -2 and
        // "hot" give "s|-2|hot".
        StatInfo stat = new StatInfo(model.apkId, scene, statParam.getSourceScene(), statParam.getStatExtra() + "|" + otherStatData + "|" + listTag, statParam.getSourceSlot());
        stat.slotId = buildSlotName(position);
        stat.recommendId = model.recommendId;
        AppAdapter.runAppAction(context, listView, model, stat, scene);
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gives 0, positions 5 and 19 give 1, and position 20 gives 2.
        return position == 0 ? 0 : position < COMPACT_FROM ? 1 : 2;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SimpleAppModel model = (SimpleAppModel) items.get(position);
        StatInfo stat = new StatInfo(model.apkId, scene, statParam.getSourceScene(), statParam.getStatExtra(), statParam.getSourceSlot());
        stat.slotId = buildSlotName(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        // A recycled view keeps its holders in the tag, and the list recycles per type. So the
        // holder of the current type is already filled whenever view is not null.
        RankHotListHolders holders = view == null ? new RankHotListHolders(this) : (RankHotListHolders) view.getTag();
        // Computed once and used by all three types. It is null when the model has no link, and
        // each type then falls back to its own listener.
        View.OnClickListener open = AppAdapter.hasLink(model) ? new ActionUrlClickListener(this, model, position) : null;
        switch (getItemViewType(position)) {
            case 0: {
                if (view == null) {
                    view = inflater.inflate(R.layout.rank_hot_top_item, parent, false);
                    RankHotListTopHolder h = holders.topHolder = new RankHotListTopHolder(this);
                    h.appIcon = (AppIconView) view.findViewById(R.id.app_icon_img);
                    h.nameView = (TextView) view.findViewById(R.id.app_name_txt);
                    h.rankIcon = (ImageView) view.findViewById(R.id.sort_num_image);
                    h.descView = (TextView) view.findViewById(R.id.app_desc);
                    h.downloadView = (TextView) view.findViewById(R.id.download_times_txt);
                    h.sizeView = (TextView) view.findViewById(R.id.app_size_text);
                    h.stateButton = (AppStateButton) view.findViewById(R.id.state_app_btn);
                }
                RankHotListTopHolder h = holders.topHolder;
                AppAdapter.bindIcon(model, stat, scene, h.appIcon, h.nameView);
                // The top row always shows the rank_first drawable instead of a rank number from
                // SortNumHelper.
                h.rankIcon.setImageResource(R.drawable.rank_first);
                h.descView.setText(model.description);
                h.downloadView.setText(TextUtil.getDownloadNum(model.downloadCount, 0));
                h.sizeView.setText(MemoryUtils.formatSizeM(model.fileSize));
                bindButton(h.stateButton, model, new AppStateClickListener(this, model, position));
                view.setOnClickListener(open != null ? open : new DetailOpenClickListener(this, model, position));
                break;
            }
            case 1: {
                if (view == null) {
                    view = inflater.inflate(R.layout.rank_hot_list_item, parent, false);
                    RankHotListItemHolder h = holders.itemHolder = new RankHotListItemHolder(this);
                    h.rootView = view;
                    h.appIcon = (AppIconView) view.findViewById(R.id.app_icon_img);
                    h.nameView = (TextView) view.findViewById(R.id.app_name_txt);
                    h.ratingView = (RatingView) view.findViewById(R.id.app_ratingview);
                    h.countView = (TextView) view.findViewById(R.id.download_times_txt);
                    h.sizeView = (TextView) view.findViewById(R.id.app_size_text);
                    h.descView = (TextView) view.findViewById(R.id.app_desc);
                    h.tagView = (TextView) view.findViewById(R.id.text_sort);
                    h.badgeView = (ImageView) view.findViewById(R.id.badge);
                    h.stateButton = (AppStateButton) view.findViewById(R.id.state_app_btn);
                }
                RankHotListItemHolder h = holders.itemHolder;
                AppAdapter.bindIcon(model, stat, scene, h.appIcon, h.nameView);
                h.ratingView.setRating(model.rating);
                h.countView.setText(TextUtil.getDownloadNum(model.downloadCount, 0));
                h.sizeView.setText(MemoryUtils.formatSizeM(model.fileSize));
                h.descView.setText(model.description);
                // Detailed rows show their rank as text derived from the position.
                SortNumHelper.bindSortText(h.tagView, position, true);
                boolean web = !TextUtils.isEmpty(model.browserUrl);
                // The badge appears only for a non-empty browserUrl. Otherwise its listener is set
                // to null, so a recycled row keeps no listener from an earlier app.
                h.badgeView.setVisibility(web ? View.VISIBLE : View.GONE);
                h.badgeView.setOnClickListener(web ? new BrowserOpenClickListener(this, model) : null);
                bindButton(h.stateButton, model, new AppStateClickListener(this, model, position));
                view.setOnClickListener(open != null ? open : new RankHotListClickListener(this, model, position));
                break;
            }
            default: {
                if (view == null) {
                    view = inflater.inflate(R.layout.rank_hot_footer_item, parent, false);
                    RankHotListFooterHolder h = holders.footerHolder = new RankHotListFooterHolder(this);
                    h.rootView = view;
                    h.iconView = (ImageView) view.findViewById(R.id.app_icon_img);
                    h.nameView = (TextView) view.findViewById(R.id.app_name_txt);
                    h.sizeView = (TextView) view.findViewById(R.id.app_size_text);
                    h.stateButton = (AppStateButton) view.findViewById(R.id.state_app_btn);
                }
                RankHotListFooterHolder h = holders.footerHolder;
                // The cast needs app_icon_img in rank_hot_footer_item to be an AppIconView,
                // because the holder stores it as a plain ImageView.
                AppAdapter.bindIcon(model, stat, scene, (AppIconView) h.iconView, h.nameView);
                h.sizeView.setText(MemoryUtils.formatSizeM(model.fileSize));
                bindButton(h.stateButton, model, new AppStateClickListener(this, model, position));
                view.setOnClickListener(open != null ? open : new DetailOpenClickListener(this, model, position));
                break;
            }
        }
        view.setTag(holders);
        // The slot is stored under its own key, separate from the holders tag.
        view.setTag(R.id.tma_st_slot_tag, buildSlotName(position));
        return view;
    }

    /**
     * Every row type binds its state button the same way: the model first, then the click
     * listener.
     */
    private static void bindButton(AppStateButton button, SimpleAppModel model, View.OnClickListener listener) {
        button.setAppModel(model);
        button.setOnClickListener(listener);
    }
}
