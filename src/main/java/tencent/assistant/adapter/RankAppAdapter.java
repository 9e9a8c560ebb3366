/*
 * Shows the given SimpleAppModel list as a rank. QUALITY models become competitive_card picture
 * cards; all other models become rank_app_item rows. Those rows show a rank number taken from the
 * position, the download count, the size and a one-more related-apps area. getView builds a
 * StatInfo from statParam for binding and stores the holders and slot name in view tags.
 * handleAppStateClick builds a fuller StatInfo (extra data, recommendId, extraParam) before
 * calling AppAdapter.runAppAction. showOneMoreLoading switches a row's related-apps area to its
 * loading state through tagHelper.
 */
package tencent.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.adapter.ListDataAdapter;
import com.tencent.assistant.adapter.SortNumHelper;
import com.tencent.assistant.model.CacheModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TextUtil;

import java.util.List;

import app.tencent.assistant.manager.AppTagAdapterHelper;

/**
 * A rank list: numbered app rows, and picture cards for QUALITY models.
 */
public class RankAppAdapter extends ListDataAdapter {
    Context context;
    int scene = 2000;
    /**
     * Supplies the source scene, extra data and search id for every StatInfo this adapter builds.
     */
    CacheModel statParam = new CacheModel();
    long extraId;
    /**
     * Copied into the StatInfo built by handleAppStateClick.
     */
    String extraParam;
    /**
     * Appended after a "|" to the extra data in handleAppStateClick.
     */
    long otherExtraData;
    private final View listView;
    private final AppTagAdapterHelper tagHelper = new AppTagAdapterHelper(this);

    public RankAppAdapter(Context context, View listView, List apps) {
        super(copyOf(apps));
        this.context = context;
        this.listView = listView;
    }

    String getSlotId(int position) {
        // The slot uses the 1-based position: position 4 becomes "03_" followed by
        // TextUtil.parseSlotId(5).
        return "03_" + TextUtil.parseSlotId(position + 1);
    }

    void showOneMoreLoading(RankAppHolder holder, SimpleAppModel model) {
        // Hands the row's progress bar, line, arrow and one-more area to AppAdapter together with
        // tagHelper to show the loading state.
        AppAdapter.showOneMoreLoading(tagHelper, model, holder.progressBar, holder.line, holder.arrow, holder.oneMoreApp);
    }

    void handleAppStateClick(SimpleAppModel model, String slot) {
        // The extra data is statParam's extra, then "|", then otherExtraData. For example, extra
        // "abc" with otherExtraData 7 gives "abc|7".
        StatInfo stat = new StatInfo(model.apkId, scene, statParam.getSourceScene(), statParam.getExtraData() + "|" + otherExtraData, statParam.getSearchId());
        stat.slotId = slot;
        stat.recommendId = model.recommendId;
        stat.extraParam = extraParam;
        AppAdapter.runAppAction(context, listView, model, stat, scene);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return ((SimpleAppModel) items.get(position)).cardType == SimpleAppModel.CARD_TYPE.QUALITY ? 1 : 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SimpleAppModel model = (SimpleAppModel) items.get(position);
        String slot = getSlotId(position);
        // This StatInfo carries only statParam's extra data and the slot, without the recommendId
        // and extraParam that handleAppStateClick adds.
        StatInfo stat = new StatInfo(model.apkId, scene, statParam.getSourceScene(), statParam.getExtraData(), statParam.getSearchId());
        stat.slotId = slot;
        // A recycled view already has its holders in the tag. The list recycles per type, so the
        // holder for this type is already filled when view is not null.
        RankHolders holders = view == null ? new RankHolders(this) : (RankHolders) view.getTag();
        if (getItemViewType(position) == 1) {
            if (view == null) {
                holders.bannerHolder = new RankBannerHolder(this);
                view = holders.bannerHolder.createView(LayoutInflater.from(context), R.layout.competitive_card);
            }
            RankBannerHolder h = holders.bannerHolder;
            AppAdapter.bindCard(model, stat, scene, h.picture, h.video, h.icon, h.name, h.description, new RankAppBrowserClickListener(this, model));
            h.downloadButton.setAppModel(model);
            // The listener is created on every bind so it captures the current model and position.
            h.downloadButton.setOnClickListener(new RankAppInstallClickListener(this, model, position));
            AppAdapter.bindSize(model, h.sizeRedLine, h.sizeSum, h.score, h.sizeText);
            SortNumHelper.setSortNumImage(model, h.sortNumImage);
        } else {
            if (view == null) {
                holders.appHolder = new RankAppHolder(this);
                view = holders.appHolder.createView(LayoutInflater.from(context), R.layout.rank_app_item);
            }
            RankAppHolder h = holders.appHolder;
            AppAdapter.bindIcon(model, stat, scene, h.icon, h.name);
            h.stateButton.setAppModel(model);
            h.stateButton.setOnClickListener(new RankAppDownloadClickListener(this, h, model, position));
            h.downloadTimes.setText(TextUtil.getDownloadNum(model.downloadCount, 0));
            h.sizeText.setText(MemoryUtils.formatSizeM(model.fileSize));
            // Rows take their rank text from the position, while cards use
            // SortNumHelper.setSortNumImage.
            SortNumHelper.bindSortText(h.sortNum, position, true);
            AppAdapter.bindOneMore(tagHelper, model, h.oneMoreApp, h.progressBar, h.line, h.arrow, slot, scene);
        }
        view.setTag(holders);
        view.setTag(R.id.tma_st_slot_tag, slot);
        // Rows whose model has a link open it; all other rows get the detail click listener.
        view.setOnClickListener(AppAdapter.hasLink(model) ? new RankAppLinkClickListener(this, model, position) : new RankAppDetailClickListener(this, model, position));
        return view;
    }
}
