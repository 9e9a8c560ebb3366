/*
 * Binds SimpleAppModel items to two layouts: a plain app row (view type 0) and a picture card
 * (type 1, for cardType QUALITY). Every app button ends in runAppAction, which reads the app's
 * current state from AppStateCalculator and calls the matching DownloadMiddleResolver step. Each
 * row's statistics come from scene, statParams and a slot name built from slotPrefix and the
 * position, all set through setStatInfo. tagHelper caches related apps per package:
 * showOneMoreLoading requests them when a download starts, and bindOneMore shows them once they
 * are cached.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.CacheModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppStateCalculator;
import com.tencent.assistant.utils.AniUtil;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TextUtil;

import java.util.List;

import app.tencent.assistant.component.OneMoreAppView;
import app.tencent.assistant.manager.AppTagAdapterHelper;

/**
 * App list rows: a normal row per app, or a picture card for QUALITY models. The static helpers
 * hold the row logic the other list adapters share.
 */
public class AppAdapter extends ListDataAdapter {
    public enum ListType {LISTTYPENORMAL, LISTTYPEGAMESORT}

    Context context;
    /**
     * The page id stamped on every StatInfo and passed to the icons and runAppAction. It stays
     * 2000 until setStatInfo replaces it.
     */
    int scene = 2000;
    CacheModel statParams = new CacheModel();
    /**
     * Appended after "|" to statParams' extra data only in handleAppAction; the StatInfo built in
     * getView doesn't carry it.
     */
    long otherExtraData;
    String extraInfo;
    long recommendId;
    /**
     * Used as-is in every slot name, so setStatInfo must run before rows are bound if they are to
     * carry the new prefix.
     */
    private String slotPrefix = "03_";
    private final View listView;
    private final LayoutInflater inflater;
    /**
     * The per-package related-app cache that both bindOneMore and showOneMoreLoading use.
     */
    final AppTagAdapterHelper tagHelper = new AppTagAdapterHelper(this);

    public AppAdapter(Context context, View listView, List apps) {
        super(copyOf(apps));
        this.context = context;
        this.listView = listView;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * For example, UpdateListActivity passes its page id 2013, 0 and "08_", so its third row is
     * slotted as "08_" followed by parseSlotId(3).
     */
    public void setStatInfo(int pageId, long statId, String prefix) {
        scene = pageId;
        otherExtraData = statId;
        slotPrefix = prefix;
    }

    static String buildSlotName(AppAdapter adapter, int position) {
        // position is 0-based and the slot number is 1-based, so position 0 yields the prefix plus
        // parseSlotId(1).
        return adapter.slotPrefix + TextUtil.parseSlotId(position + 1);
    }

    /**
     * Picks this adapter's tagHelper and the holder's views, then hands them to the static
     * version.
     */
    static void showOneMoreLoading(AppAdapter adapter, AppViewHolder holder, SimpleAppModel model) {
        showOneMoreLoading(adapter.tagHelper, model, holder.loadingArea, holder.oneMoreLineTop, holder.oneMoreArrow, holder.oneMoreView);
    }

    void handleAppAction(SimpleAppModel model, String slot) {
        // Built fresh for each action, with otherExtraData appended after "|" plus the model's
        // recommendId and the adapter's extraInfo.
        StatInfo stat = new StatInfo(model.appId, scene, statParams.getSourceScene(), statParams.getExtraData() + "|" + otherExtraData, statParams.getSourceId());
        stat.slotId = slot;
        stat.recommendId = model.recommendId;
        stat.extraInfo = extraInfo;
        runAppAction(context, listView, model, stat, scene);
    }

    @Override
    public int getViewTypeCount() {
        // Two types let ListView recycle cards and rows separately, and the casts of view.getTag()
        // in getView depend on that separation.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Must match the layout choice made in getView. Any cardType other than QUALITY, including
        // null, counts as a normal row.
        return ((SimpleAppModel) items.get(position)).cardType == SimpleAppModel.CARD_TYPE.QUALITY ? 1 : 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SimpleAppModel model = (SimpleAppModel) items.get(position);
        String slot = buildSlotName(this, position);
        // In getView this StatInfo is used only for the icon binders.
        StatInfo stat = new StatInfo(model.appId, scene, statParams.getSourceScene(), statParams.getExtraData(), statParams.getSourceId());
        stat.slotId = slot;
        if (getItemViewType(position) == 1) {
            PicViewHolder h;
            if (view == null) {
                h = new PicViewHolder(this);
                view = h.inflateView(inflater, R.layout.competitive_card);
                view.setTag(h);
            } else {
                h = (PicViewHolder) view.getTag();
            }
            bindCard(model, stat, scene, h.picView, h.videoView, h.iconView, h.nameText, h.descriptionText, browserListener(model));
            h.downloadButton.setAppModel(model);
            // A null holder selects AppItemActionClickListener for the card's button.
            h.downloadButton.setOnClickListener(buttonListener(null, model, position));
            bindSize(model, h.sizeRedLine, h.sizeText, h.scoreText, h.sizeLabel);
            SortNumHelper.setSortNumImage(model, h.sortNumImage);
        } else {
            AppViewHolder h;
            if (view == null) {
                h = newHolder();
                view = h.inflateView(inflater, R.layout.app_item_no_desc);
                view.setTag(h);
            } else {
                h = (AppViewHolder) view.getTag();
            }
            bindIcon(model, stat, scene, h.iconView, h.nameText);
            h.stateButton.setAppModel(model);
            h.stateButton.setOnClickListener(buttonListener(h, model, position));
            h.downloadTimesText.setText(TextUtil.getDownloadNum(model.downloadCount, 0));
            bindSize(model, h.updateSizeInfo, h.sizeText, h.scoreText, h.sizeLabel);
            SortNumHelper.setSortNumImage(model, h.sortNumImage);
            // Bound again on every call, so a recycled row never keeps another app's related apps
            // or loading area.
            bindOneMore(tagHelper, model, h.oneMoreView, h.loadingArea, h.oneMoreLineTop, h.oneMoreArrow, slot, scene);
        }
        // The slot is also stored on the row under tma_st_slot_tag, so it can be read from the
        // view itself.
        view.setTag(R.id.tma_st_slot_tag, slot);
        // Replaced on every bind, because a recycled view still carries the listener for its
        // previous position.
        view.setOnClickListener(rowListener(model, position));
        return view;
    }

    /**
     * Package-private and not final, so a subclass in this package can override it to supply its
     * own holder.
     */
    AppViewHolder newHolder() {
        return new AppViewHolder(this);
    }

    View.OnClickListener rowListener(SimpleAppModel model, int position) {
        // Models with an action URL open through AppItemClickListener; all others use
        // AppItemDetailClickListener.
        return hasLink(model) ? new AppItemClickListener(this, model, position) : new AppItemDetailClickListener(this, model, position);
    }

    /** The button of an app row (with its holder) or of a picture card (holder null). */
    View.OnClickListener buttonListener(AppViewHolder holder, SimpleAppModel model, int position) {
        return holder == null ? new AppItemActionClickListener(this, model, position) : new AppInstallClickListener(this, holder, model, position);
    }

    View.OnClickListener browserListener(SimpleAppModel model) {
        return new BrowserClickListener(this, model);
    }

    public static boolean hasLink(SimpleAppModel model) {
        // Both the actionUrl object and its url must be present, and the url must be non-empty.
        return model.actionUrl != null && !TextUtils.isEmpty(model.actionUrl.url);
    }

    /** Icon (tagged with the download tag, the animation target) and name of a row. */
    public static void bindIcon(SimpleAppModel model, StatInfo stat, long scene, AppIconView icon, TextView name) {
        icon.setAppModel(model, stat, scene);
        icon.setTag(model.getDownloadTag());
        name.setText(model.appName);
    }

    /** Picture (opening browser where the app has a web page), video badge, icon, name and description of a picture card. */
    public static void bindCard(SimpleAppModel model, StatInfo stat, long scene, TXImageView pic, View video,
                                AppIconView icon, TextView name, TextView desc, View.OnClickListener browser) {
        // The picture is clickable only when there is a browser URL. Otherwise its listener is
        // cleared and clicks are turned off, so a recycled card doesn't keep the previous app's
        // link.
        boolean web = !TextUtils.isEmpty(model.browserUrl);
        pic.setOnClickListener(web ? browser : null);
        pic.setClickable(web);
        pic.updateImageView(model.picUrl, -1, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
        video.setVisibility(TextUtils.isEmpty(model.videoUrl) ? View.GONE : View.VISIBLE);
        bindIcon(model, stat, scene, icon, name);
        // Hidden when empty, but the text is still set so a recycled card never keeps the previous
        // description.
        desc.setVisibility(TextUtils.isEmpty(model.description) ? View.GONE : View.VISIBLE);
        desc.setText(model.description);
    }

    /** A patch update shows the full size struck through next to the patch size. */
    public static void bindSize(SimpleAppModel model, View patchMark, TextView fullSize, TextView patchSize, TextView size) {
        // All three texts are set on every call, and only visibility depends on the flag. For a
        // patch update, patchMark, fullSize and patchSize show and size is hidden; otherwise only
        // size shows, holding the full file size.
        boolean patch = model.isPatchUpdate();
        // patchMark is optional, and a caller without one passes null.
        if (patchMark != null) {
            patchMark.setVisibility(patch ? View.VISIBLE : View.GONE);
        }
        fullSize.setVisibility(patch ? View.VISIBLE : View.GONE);
        patchSize.setVisibility(patch ? View.VISIBLE : View.GONE);
        size.setVisibility(patch ? View.GONE : View.VISIBLE);
        fullSize.setText(MemoryUtils.formatSizeM(model.fileSize));
        patchSize.setText(MemoryUtils.formatSizeM(model.patchSize));
        size.setText(MemoryUtils.formatSizeM(model.fileSize));
    }

    /** Shows the related apps once they have arrived; hides the whole area otherwise. */
    public static void bindOneMore(AppTagAdapterHelper tags, SimpleAppModel model, OneMoreAppView more, View loading,
                                   View line, View arrow, String slot, long scene) {
        // A model without a package name has no cache entry and is treated like an empty result.
        List list = model.packageName == null ? null : (List) tags.tagCache.get(model.packageName);
        boolean shown = list != null && !list.isEmpty();
        // Always hidden here, so binding a row clears the loading look left by showOneMoreLoading
        // or by a recycled row.
        loading.setVisibility(View.GONE);
        line.setVisibility(shown ? View.VISIBLE : View.GONE);
        arrow.setVisibility(shown ? View.VISIBLE : View.GONE);
        more.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            // A new CacheModel holds the list for this bind only.
            CacheModel cache = new CacheModel();
            cache.setAppList(list);
            more.showApps(list, slot, cache, scene);
        }
    }

    /** Before a download starts (or resumes the first time), asks for related apps and shows the loading area. */
    public static void showOneMoreLoading(AppTagAdapterHelper tags, SimpleAppModel model, View loading, View line,
                                          View arrow, View more) {
        AppConst.AppState state = AppStateCalculator.getAppState(model);
        // DOWNLOAD and UPDATE always trigger. PAUSED triggers only while the arrow is hidden,
        // meaning the area isn't open yet, so repeated resumes don't request again.
        if (state == AppConst.AppState.DOWNLOAD || state == AppConst.AppState.UPDATE
                || (state == AppConst.AppState.PAUSED && arrow.getVisibility() != View.VISIBLE)) {
            // Requests the related apps. The area keeps showing the loading view until a later
            // bindOneMore finds them cached.
            tags.cacheAppKey(model);
            loading.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            arrow.setVisibility(View.VISIBLE);
            more.setVisibility(View.GONE);
        }
    }

    /**
     * The state action of every app button: download, pause, resume, install or open, by the
     * app's current state. root holds the icon tagged with the download title (animation target).
     */
    public static void runAppAction(Context context, View root, SimpleAppModel model, StatInfo stat, int scene) {
        // A null model does nothing.
        if (model == null) {
            return;
        }
        // An existing task is reused, so pause, install and open all act on that same task; a new
        // DownloadInfo is built from the model and stat only when there is none.
        DownloadInfo info = DownloadProxy.getInstance().getTaskForApp(model);
        if (info == null) {
            info = DownloadInfo.fromAppModel(model, stat);
        }
        // In both cases the task takes this call's scene and stat before any action runs.
        info.updateStat(scene, stat);
        switch (AppStateCalculator.getAppState(model)) {
            case DOWNLOAD:
            case UPDATE:
                // Looked up before the download starts. If root is null, no icon is found and the
                // animation receives null.
                ImageView icon = root == null ? null : (ImageView) root.findViewWithTag(info.title);
                DownloadMiddleResolver.startDownloadIfNeeded(info);
                AniUtil.startDownloadAnimation(icon);
                break;
            case DOWNLOADING:
            case QUEUING:
                // Keyed by info.title, the same value the icon lookup above searches for.
                DownloadMiddleResolver.pauseOrRemoveDownload(info.title);
                break;
            case PAUSED:
                DownloadMiddleResolver.clearAutoUpdateFlag(info);
                break;
            case DOWNLOADED:
                DownloadMiddleResolver.installApkTask(info);
                break;
            case INSTALLED:
                DownloadMiddleResolver.launchAppFromTask(info);
                break;
            // FAIL and ILLEGAL start the download the same way as a fresh one, but without the
            // animation.
            case FAIL:
            case ILLEGAL:
                DownloadMiddleResolver.startDownloadIfNeeded(info);
                break;
            // States that can't proceed here only show a short toast.
            case SDKUNSUPORT:
                Toast.makeText(context, R.string.unsupported, Toast.LENGTH_SHORT).show();
                break;
            case INSTALLING:
                Toast.makeText(context, R.string.tips_slicent_install, Toast.LENGTH_SHORT).show();
                break;
            case UNINSTALLING:
                Toast.makeText(context, R.string.tips_slicent_uninstall, Toast.LENGTH_SHORT).show();
                break;
            // Any other state does nothing.
            default:
                break;
        }
    }
}
