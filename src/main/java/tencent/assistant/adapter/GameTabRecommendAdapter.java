/*
 * Shows the given SimpleAppModel list in two row types. QUALITY models become competitive_card
 * picture cards with an install button. Other models become app_item_no_desc rows with a state
 * button, a download count and a "one more" related-apps area driven through tagHelper. Each bind
 * builds a StatInfo from the model, the slot name and pageInfo, then tags the view with its
 * holders and slot. The row click goes to a link listener when AppAdapter.hasLink is true,
 * otherwise it opens AppDetailActivity with the model and stat. handleAppStateClick builds its own
 * StatInfo and hands the action to AppAdapter.runAppAction.
 */
package tencent.assistant.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.adapter.ListDataAdapter;
import com.tencent.assistant.adapter.SortNumHelper;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.CacheModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.utils.TextUtil;

import java.util.List;

import app.tencent.assistant.manager.AppTagAdapterHelper;

/**
 * The game tab's recommend list: game rows, and picture cards for QUALITY models.
 */
public class GameTabRecommendAdapter extends ListDataAdapter {
    Context context;
    /**
     * Scene passed to every StatInfo and AppAdapter call; it starts at 2000.
     */
    int scene = 2000;
    /**
     * Supplies the source scene, extra info and source slot for every StatInfo built by stat().
     */
    CacheModel pageInfo = new CacheModel();
    long otherExtraData;
    int statPosition;
    private final View listView;
    private final AppTagAdapterHelper tagHelper = new AppTagAdapterHelper(this);

    public GameTabRecommendAdapter(Context context, View listView, List apps) {
        super(copyOf(apps));
        this.context = context;
        this.listView = listView;
    }

    String buildSlotName(int position) {
        // The slot uses the 1-based position: position 0 becomes "03_" followed by
        // TextUtil.parseSlotId(1).
        return "03_" + TextUtil.parseSlotId(position + 1);
    }

    /** holder is the game row's holder (shows the related-apps loading area), or null for a card. */
    static void handleAppStateClick(GameTabRecommendAdapter adapter, SimpleAppModel model, String slot, GameTabRecommendAppHolder holder) {
        // Game rows pass their holder so the one-more area shows its loading state before the
        // action runs. Cards pass null and skip this step.
        if (holder != null) {
            AppAdapter.showOneMoreLoading(adapter.tagHelper, model, holder.loadingArea, holder.oneMoreLine, holder.oneMoreArrow, holder.oneMoreArea);
        }
        AppAdapter.runAppAction(adapter.context, adapter.listView, model, adapter.stat(model, slot), adapter.scene);
    }

    private StatInfo stat(SimpleAppModel model, String slot) {
        // A new StatInfo on every call. The slot, recommendId and the current statPosition are set
        // after construction.
        StatInfo stat = new StatInfo(model.apkId, scene, pageInfo.getSourceScene(), pageInfo.getExtraInfo(), pageInfo.getSourceSlot());
        stat.slotId = slot;
        stat.recommendId = model.recommendId;
        stat.statPosition = statPosition;
        return stat;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for QUALITY cards and 0 for ordinary rows. The value must stay below
        // getViewTypeCount, which is 2.
        return ((SimpleAppModel) items.get(position)).cardType == SimpleAppModel.CARD_TYPE.QUALITY ? 1 : 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final SimpleAppModel model = (SimpleAppModel) items.get(position);
        final String slot = buildSlotName(position);
        final StatInfo stat = stat(model, slot);
        // A recycled view already carries its holders in the tag. The list only recycles views of
        // the same type, so the holder for this type is already filled whenever view is not null.
        GameTabRecommendHolders holders = view == null ? new GameTabRecommendHolders(this) : (GameTabRecommendHolders) view.getTag();
        if (getItemViewType(position) == 1) {
            if (view == null) {
                holders.bannerHolder = new GameTabRecommendBannerHolder(this);
                view = holders.bannerHolder.createView(LayoutInflater.from(context), R.layout.competitive_card);
            }
            GameTabRecommendBannerHolder h = holders.bannerHolder;
            // The browser and install listeners are created on every bind so they capture this
            // position's model rather than one from an earlier bind.
            AppAdapter.bindCard(model, stat, scene, h.picture, h.video, h.icon, h.name, h.description, new BrowserClickListener(this, model));
            h.downloadButton.setAppModel(model);
            h.downloadButton.setOnClickListener(new GameRecommendInstallListener(this, model, position));
            AppAdapter.bindSize(model, h.sizeRedLine, h.sizeSum, h.score, h.sizeText);
            SortNumHelper.setSortNumImage(model, h.sortNumImage);
        } else {
            if (view == null) {
                holders.appHolder = new GameTabRecommendAppHolder(this);
                view = holders.appHolder.createView(LayoutInflater.from(context), R.layout.app_item_no_desc);
            }
            GameTabRecommendAppHolder h = holders.appHolder;
            AppAdapter.bindIcon(model, stat, scene, h.icon, h.name);
            h.stateButton.setAppModel(model);
            h.stateButton.setOnClickListener(new GameRecommendDownloadListener(this, model, position, h));
            h.downloadTimes.setText(TextUtil.getDownloadNum(model.downloadCount, 0));
            AppAdapter.bindSize(model, h.updateSizeInfo, h.sizeSum, h.score, h.sizeText);
            SortNumHelper.setSortNumImage(model, h.sortNumImage);
            AppAdapter.bindOneMore(tagHelper, model, h.oneMoreArea, h.loadingArea, h.oneMoreLine, h.oneMoreArrow, slot, scene);
        }
        // A newly created view gets its holders tag here. A recycled view just has the same object
        // set again.
        view.setTag(holders);
        // The slot is stored under its own key so it does not replace the holders tag.
        view.setTag(R.id.tma_st_slot_tag, slot);
        // Without a link, tapping the row opens AppDetailActivity with the model and stat. The
        // anonymous listener captures model, stat and slot, which is why they are final.
        view.setOnClickListener(AppAdapter.hasLink(model) ? new GameRecommendClickListener(this, model, position) : new OnTMAParamClickListener() {
            @Override
            public void onTMAClick(View v) {
                context.startActivity(new Intent(context, AppDetailActivity.class).putExtra("simpleModeInfo", model).putExtra("statInfo", stat));
            }

            @Override
            public String getSlotId() {
                return slot;
            }
        });
        return view;
    }
}
