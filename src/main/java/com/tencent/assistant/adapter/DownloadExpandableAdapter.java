/*
 * Feeds an expandable list of app groups: each AppGroupInfo key maps to an ArrayList of
 * SimpleAppModel children, and groupKeys mirrors the key order so groups can be found by position.
 * setData replaces the groups and appendData adds to them; getChildView then chooses, for each
 * child, a normal row or a competitive card, reusing a recycled view only when its card type
 * matches. handleDownloadAction acts on a tapped app according to its computed state and drives
 * DownloadMiddleResolver, and it asks relatedAppManager for related apps. registerEventListeners
 * subscribes the adapter to channel events, which handleUIEvent turns into list refreshes;
 * unregisterEventListeners removes the same codes.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.model.CacheModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppStateCalculator;
import com.tencent.assistant.utils.AniUtil;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.tencent.assistant.component.OneMoreAppView;
import app.tencent.assistant.manager.AppTagAdapterHelper;

public class DownloadExpandableAdapter extends BaseExpandableListAdapter implements UIEventListener {
    /**
     * Note: 卡片类型常量定义
     */
    private static int NORMAL_CARD_TYPE = 0; //默认卡片类型
    /**
     * Each child view stores its card type in the R.id.card_type tag, so getChildView can tell
     * whether a recycled view has the layout the next child needs.
     */
    private static int QUALITY_CARD_TYPE = NORMAL_CARD_TYPE + 1; //竞品卡片类型

    /**
     * Maps each group key to its ArrayList of children; LinkedHashMap keeps insertion order, so
     * iteration matches the order of groupKeys.
     */
    private LinkedHashMap groupChildMap;
    /**
     * Group keys in display order; every group position used by this adapter is an index into this
     * list.
     */
    private ArrayList groupKeys;
    private LayoutInflater inflater;
    private LayoutInflater childInflater;
    /**
     * Passed unchanged to OneMoreAppView.showApps when related apps are shown.
     */
    private long scene = -100;
    /**
     * Compared with LISTTYPEGAMESORT when deciding whether a normal row shows its sort-number
     * image.
     */
    private AppAdapter.ListType listType = AppAdapter.ListType.LISTTYPENORMAL;
    /**
     * Supplies the channel observer used to add and remove this adapter's event listeners.
     */
    public AstApp appInstance = AstApp.getInstance();
    private HashMap pendingStates = new HashMap();
    /**
     * A single statistics record shared by all rows and clicks. setData and appendData set its
     * timestamp, while handleDownloadAction and AppLinkClickListener overwrite appId, slotId and
     * extraData, so it always holds the values of the most recent action.
     */
    StatInfo statInfo = new StatInfo();
    /**
     * Passed to DownloadInfo.updateStat on every download action.
     */
    private int pageIndex = 0;
    /**
     * Searched by handleDownloadAction for the icon to animate and by handleUIEvent for a state
     * button.
     */
    private View rootView;
    /**
     * Used for inflation and toasts, and by the click listeners to start activities.
     */
    Context context;
    /**
     * Keeps a tagCache of related apps keyed by package name; it receives this adapter when it is
     * built.
     */
    private AppTagAdapterHelper relatedAppManager;

    public DownloadExpandableAdapter() {
    }

    /**
     * groupChildMap stays null until the first setData or appendData; until then the count methods
     * return 0, so the list asks for no views.
     */
    public DownloadExpandableAdapter(Context context, View rootView, int pageIndex, int statInfoSceneType) {
        this.context = context;
        this.rootView = rootView;
        this.groupKeys = new ArrayList();
        this.inflater = LayoutInflater.from(context);
        this.childInflater = LayoutInflater.from(context);
        this.statInfo.sourceScene = statInfoSceneType;
        this.pageIndex = pageIndex;
        this.rootView = rootView;
        this.relatedAppManager = new AppTagAdapterHelper(this);
    }

    /**
     * Replaces every group with the contents of data and then refreshes. A null or empty map
     * leaves the old groups on screen and only updates the statistics timestamp.
     */
    public void setData(Map data, long statInfoTimeStamp) {
        this.statInfo.timeStamp = statInfoTimeStamp;
        if (data != null && data.size() > 0) {
            if (this.groupChildMap == null) {
                this.groupChildMap = new LinkedHashMap();
            } else if (!this.groupChildMap.isEmpty()) {
                this.groupChildMap.clear();
            }
            if (this.groupKeys == null) {
                this.groupKeys = new ArrayList();
            } else if (!this.groupKeys.isEmpty()) {
                this.groupKeys.clear();
            }
            this.groupChildMap.putAll(data);
            // groupKeys is rebuilt in data's key order. This matches groupChildMap because the map
            // was just cleared and putAll inserts keys in that same order.
            for (AppGroupInfo key : (Set<AppGroupInfo>) data.keySet()) {
                this.groupKeys.add(key);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Adds the given groups after the existing ones without clearing anything, then refreshes;
     * null or empty data only updates the timestamp.
     */
    public void appendData(Map data, long statInfoTimeStamp) {
        this.statInfo.timeStamp = statInfoTimeStamp;
        if (data != null && data.size() > 0) {
            if (this.groupChildMap == null) {
                this.groupChildMap = new LinkedHashMap();
            }
            this.groupChildMap.putAll(data);
            for (AppGroupInfo key : (Set<AppGroupInfo>) data.keySet()) {
                this.groupKeys.add(key);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up the group through groupKeys and then the child by index in that group's list. Only
     * an empty or null map returns null; positions are not range-checked here.
     */
    public Object getChild(int groupPosition, int childPosition) {
        if (this.groupChildMap == null || this.groupChildMap.size() <= 0) {
            return null;
        }
        return ((ArrayList) this.groupChildMap.get(this.groupKeys.get(groupPosition))).get(childPosition);
    }

    /**
     * Child ids are simply child positions, so they are unique only within a group.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Returns the group's id, or 0 when the position has no AppGroupInfo; the value becomes the
     * detail click position.
     */
    private int getGroupInfoId(int groupPosition) {
        Object item = getGroup(groupPosition);
        if (item == null || !(item instanceof AppGroupInfo)) {
            return 0;
        }
        return ((AppGroupInfo) item).getGroupId();
    }

    /**
     * Reuses the GroupTitleHolder stored in the view's tag. A freshly inflated view also gets a
     * 5dp bottom padding, and recycled views keep it.
     */
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupTitleHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.group_item, null);
            convertView.setPadding(0, 0, 0, ViewUtils.dip2px(this.context, 5.0f));
            holder = new GroupTitleHolder(this);
            holder.titleText = (TextView) convertView.findViewById(R.id.group_title);
            convertView.setTag(holder);
        } else {
            holder = (GroupTitleHolder) convertView.getTag();
        }
        holder.titleText.setText(((AppGroupInfo) this.groupKeys.get(groupPosition)).getGroupName());
        return convertView;
    }

    /**
     * Inflates app_item_no_desc only when convertView is null and caches every sub-view in a
     * NormalAppHolder tag. Each call then replaces the slot tags and the click listener, so a
     * recycled row never reports the previous app.
     */
    private View getNormalItemView(View convertView, SimpleAppModel authorAppModel, int groupPosition, int childPosition,
                               boolean isLastChild) {
        NormalAppHolder holder;
        if (convertView == null) {
            holder = new NormalAppHolder(this);
            convertView = this.childInflater.inflate(R.layout.app_item_no_desc, null);
            holder.iconView = (AppIconView) convertView.findViewById(R.id.app_icon_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.app_name_txt);
            holder.stateButton = (AppStateButton) convertView.findViewById(R.id.state_app_btn);
            holder.downloadTimesText = (TextView) convertView.findViewById(R.id.download_times_txt);
            holder.updateSizeInfo = convertView.findViewById(R.id.app_updatesizeinfo);
            holder.sumSizeText = (TextView) convertView.findViewById(R.id.app_size_sumsize);
            holder.trueSizeText = (TextView) convertView.findViewById(R.id.app_score_truesize);
            holder.sizeText = (TextView) convertView.findViewById(R.id.app_size_text);
            holder.sortNumImage = (ImageView) convertView.findViewById(R.id.sort_num_image);
            holder.oneMoreAppView = (OneMoreAppView) convertView.findViewById(R.id.one_more_area);
            holder.loadingArea = convertView.findViewById(R.id.loading_area);
            holder.lineTopImage = (ImageView) convertView.findViewById(R.id.one_more_app_line_top_long);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.one_more_app_arrow);
            convertView.setTag(holder);
        } else {
            holder = (NormalAppHolder) convertView.getTag();
        }
        // The slot is also written into the model so later clicks and downloads report it; for
        // example, group 0, child 4 gives "03_105".
        authorAppModel.statSlot = buildStatSlot(groupPosition, childPosition);
        convertView.setTag(R.id.card_type, NORMAL_CARD_TYPE);
        convertView.setTag(R.id.tma_st_slot_tag, buildStatSlot(groupPosition, childPosition));
        // The detail listener receives the group's id from getGroupInfoId, not the child position.
        convertView.setOnClickListener(new AppDetailClickListener(this, authorAppModel, getGroupInfoId(groupPosition)));
        // The sort-number image is visible only in LISTTYPEGAMESORT and for the first three
        // children (positions 0 to 2). bindAppItem then also passes the image to SortNumHelper.
        if (AppAdapter.ListType.LISTTYPEGAMESORT != this.listType || childPosition > 2) {
            holder.sortNumImage.setVisibility(View.GONE);
        } else {
            holder.sortNumImage.setVisibility(View.VISIBLE);
        }
        bindAppItem(holder, authorAppModel, groupPosition, childPosition);
        return convertView;
    }

    /**
     * Follows the same recycling pattern for the competitive_card layout; the two-line cap on the
     * description is applied once, when the view is inflated.
     */
    private View getCompetitiveCardView(View convertView, SimpleAppModel authorAppModel, int groupPosition,
                                   int childPosition) {
        CompetitiveCardHolder holder;
        if (convertView == null) {
            holder = new CompetitiveCardHolder(this);
            convertView = this.childInflater.inflate(R.layout.competitive_card, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.title);
            holder.picImage = (TXImageView) convertView.findViewById(R.id.pic);
            holder.videoImage = (ImageView) convertView.findViewById(R.id.vedio);
            holder.iconView = (AppIconView) convertView.findViewById(R.id.icon);
            holder.downloadButton = (AppStateButton) convertView.findViewById(R.id.download_soft_btn);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.sumSizeText = (TextView) convertView.findViewById(R.id.app_size_sumsize);
            holder.redLineImage = (ImageView) convertView.findViewById(R.id.app_size_redline);
            holder.trueSizeText = (TextView) convertView.findViewById(R.id.app_score_truesize);
            holder.sizeText = (TextView) convertView.findViewById(R.id.app_size_text);
            holder.descriptionText = (TextView) convertView.findViewById(R.id.description);
            holder.descriptionText.setMaxLines(2);
            convertView.setTag(holder);
        } else {
            holder = (CompetitiveCardHolder) convertView.getTag();
        }
        convertView.setTag(R.id.card_type, QUALITY_CARD_TYPE);
        convertView.setTag(R.id.tma_st_slot_tag, buildStatSlot(groupPosition, childPosition));
        // A tap anywhere on the card opens the model's action URL instead of the detail screen.
        convertView.setOnClickListener(new AppLinkClickListener(this, authorAppModel));
        bindCompetitiveCard(holder, authorAppModel, groupPosition, childPosition);
        return convertView;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A missing group list or a child index past the end is drawn with an empty SimpleAppModel
        // instead of throwing.
        ArrayList onegroup = (ArrayList) this.groupChildMap.get(this.groupKeys.get(groupPosition));
        SimpleAppModel authorAppModel;
        if (!(onegroup == null || childPosition > onegroup.size() - 1)) {
            authorAppModel = (SimpleAppModel) onegroup.get(childPosition);
        } else {
            authorAppModel = new SimpleAppModel();
        }
        int viewCardType = NORMAL_CARD_TYPE;
        // A recycled view carries the card_type tag set when it was built. The tag is unboxed
        // directly, so every convertView passed in must come from this adapter.
        if (convertView != null) {
            viewCardType = ((Integer) convertView.getTag(R.id.card_type)).intValue();
        }
        // The four branches pair the type the child needs with the recycled view's type. On a
        // match the view is rebound; on a mismatch, null forces a new inflation. For example, a
        // quality child handed a normal row gets a fresh competitive_card.
        if (NORMAL_CARD_TYPE == getCardType(groupPosition, childPosition) && NORMAL_CARD_TYPE == viewCardType) {
            convertView = getNormalItemView(convertView, authorAppModel, groupPosition, childPosition, isLastChild);
        } else if (NORMAL_CARD_TYPE == getCardType(groupPosition, childPosition) && QUALITY_CARD_TYPE == viewCardType) {
            convertView = getNormalItemView(null, authorAppModel, groupPosition, childPosition, isLastChild);
        } else if (QUALITY_CARD_TYPE == getCardType(groupPosition, childPosition) && QUALITY_CARD_TYPE == viewCardType) {
            convertView = getCompetitiveCardView(convertView, authorAppModel, groupPosition, childPosition);
        } else if (QUALITY_CARD_TYPE == getCardType(groupPosition, childPosition) && NORMAL_CARD_TYPE == viewCardType) {
            convertView = getCompetitiveCardView(null, authorAppModel, groupPosition, childPosition);
        }
        // The last child of a group gets a 6sp bottom gap. Other children are reset to 0 because a
        // recycled view may still carry the old gap.
        if (isLastChild) {
            convertView.setPadding(0, 0, 0, ViewUtils.getSpValueInt(6.0f));
        } else {
            convertView.setPadding(0, 0, 0, 0);
        }
        return convertView;
    }

    /**
     * Unknown groups and groups without a list report no children, so an out-of-range position
     * returns 0 instead of throwing.
     */
    public int getChildrenCount(int groupPosition) {
        if (this.groupChildMap == null || this.groupKeys == null || groupPosition >= this.groupKeys.size()) {
            return 0;
        }
        ArrayList list = (ArrayList) this.groupChildMap.get(this.groupKeys.get(groupPosition));
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public Object getGroup(int groupPosition) {
        if (this.groupKeys == null || this.groupKeys.size() <= 0 || groupPosition >= this.groupKeys.size() || groupPosition < 0) {
            return null;
        }
        return this.groupKeys.get(groupPosition);
    }

    public int getGroupCount() {
        if (this.groupChildMap == null || this.groupChildMap.size() <= 0) {
            return 0;
        }
        return this.groupChildMap.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public boolean hasStableIds() {
        return true;
    }

    /**
     * Children are never selectable; rows respond to taps through the click listeners set while
     * binding.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Builds a slot id from one-based positions: the group number without padding, then the child
     * number padded to two digits. Group 1, child 0 gives "03_201"; group 9, child 11 gives
     * "03_1012".
     */
    String buildStatSlot(int groupPosition, int childPosition) {
        return "03_" + (groupPosition + 1) + String.format("%02d", childPosition + 1);
    }

    /**
     * When the model or the holder is null, nothing is bound and the recycled row keeps its old
     * content.
     */
    private void bindAppItem(NormalAppHolder holder, SimpleAppModel authorAppModel, int groupPosition, int childPosition) {
        if (authorAppModel != null && holder != null) {
            holder.nameText.setText(authorAppModel.appName);
            holder.iconView.setAppModel(authorAppModel, this.statInfo, -100);
            holder.stateButton.setAppModel(authorAppModel);
            // handleUIEvent reads this group-position tag back from a state button found in
            // rootView.
            holder.stateButton.setTag(R.id.group_position, Integer.valueOf(groupPosition));
            holder.downloadTimesText.setText(TextUtil.getDownloadNum(authorAppModel.downloadTimes, 0));
            // A patch update shows both the full size and the patch size inside updateSizeInfo;
            // otherwise only sizeText shows the full file size. Each branch sets both
            // visibilities, so a recycled row never shows both.
            if (authorAppModel.isPatchUpdate()) {
                holder.updateSizeInfo.setVisibility(View.VISIBLE);
                holder.sizeText.setVisibility(View.GONE);
                holder.sumSizeText.setText(MemoryUtils.formatSizeM(authorAppModel.fileSize));
                holder.trueSizeText.setText(MemoryUtils.formatSizeM(authorAppModel.patchSize));
            } else {
                holder.updateSizeInfo.setVisibility(View.GONE);
                holder.sizeText.setVisibility(View.VISIBLE);
                holder.sizeText.setText(MemoryUtils.formatSizeM(authorAppModel.fileSize));
            }
            // A new listener is created on every bind and carries this holder, the model and both
            // positions.
            holder.stateButton.setOnClickListener(new NormalItemDownloadClickListener(this, authorAppModel, groupPosition, childPosition, holder));
            SortNumHelper.setSortNumImage(authorAppModel, holder.sortNumImage);
            bindRelatedApps(holder, authorAppModel, groupPosition, childPosition);
        }
    }

    private void bindRelatedApps(NormalAppHolder holder, SimpleAppModel authorAppModel, int groupPosition,
                             int childPosition) {
        // Related apps are keyed by package name and filled in by relatedAppManager after a
        // download starts.
        List list = authorAppModel.packageName == null ? null : (List) this.relatedAppManager.tagCache.get(authorAppModel.packageName);
        // With no cached related apps, the whole related block is hidden, including a loading area
        // that handleDownloadAction may have made visible.
        if (list == null || list.size() <= 0) {
            holder.loadingArea.setVisibility(View.GONE);
            holder.arrowImage.setVisibility(View.GONE);
            holder.lineTopImage.setVisibility(View.GONE);
            holder.oneMoreAppView.setVisibility(View.GONE);
            return;
        }
        holder.arrowImage.setVisibility(View.VISIBLE);
        holder.lineTopImage.setVisibility(View.VISIBLE);
        holder.loadingArea.setVisibility(View.GONE);
        if (list == null || list.size() <= 0) {
            holder.oneMoreAppView.setVisibility(View.GONE);
            return;
        }
        // OneMoreAppView receives the list together with a CacheModel holding the same list and
        // the shared statistics timestamp, plus this row's slot id.
        CacheModel cacheModel = new CacheModel();
        cacheModel.setTimestamp(this.statInfo.timeStamp);
        cacheModel.setAppList(list);
        holder.oneMoreAppView.showApps(list, buildStatSlot(groupPosition, childPosition), cacheModel, this.scene);
    }

    private void bindCompetitiveCard(CompetitiveCardHolder holder, SimpleAppModel authorAppModel, int groupPosition, int childPosition) {
        if (authorAppModel != null && holder != null) {
            holder.titleText.setText(authorAppModel.cardTitle);
            // With an empty picUrl the picture is not updated, so a recycled card keeps the image
            // of the app it showed before.
            if (!TextUtils.isEmpty(authorAppModel.picUrl)) {
                holder.picImage.updateImageView(authorAppModel.picUrl, -1, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
            }
            // The video badge and the picture click listener are applied only when a video URL is
            // present; a recycled card loses the listener of the app it showed before.
            if (authorAppModel.videoUrl == null || authorAppModel.videoUrl.length() == 0) {
                holder.videoImage.setVisibility(View.GONE);
                holder.picImage.setOnClickListener(null);
                holder.picImage.setClickable(false);
            } else {
                holder.videoImage.setVisibility(View.VISIBLE);
                holder.picImage.setOnClickListener(new VideoClickListener(this, authorAppModel));
            }
            holder.iconView.setAppModel(authorAppModel, this.statInfo, -100);
            holder.iconView.setTag(authorAppModel.getDownloadTag());
            holder.downloadButton.setAppModel(authorAppModel);
            holder.downloadButton.setTag(R.id.group_position, Integer.valueOf(groupPosition));
            holder.nameText.setText(authorAppModel.appName);
            // For a patch update, the red line, the full size and the patch size are shown and the
            // plain size is hidden; the other branch reverses all four.
            if (authorAppModel.isPatchUpdate()) {
                holder.redLineImage.setVisibility(View.VISIBLE);
                holder.sumSizeText.setVisibility(View.VISIBLE);
                holder.trueSizeText.setVisibility(View.VISIBLE);
                holder.sizeText.setVisibility(View.GONE);
                holder.sumSizeText.setText(MemoryUtils.formatSizeM(authorAppModel.fileSize));
                holder.trueSizeText.setText(MemoryUtils.formatSizeM(authorAppModel.patchSize));
            } else {
                holder.redLineImage.setVisibility(View.GONE);
                holder.sumSizeText.setVisibility(View.GONE);
                holder.trueSizeText.setVisibility(View.GONE);
                holder.sizeText.setVisibility(View.VISIBLE);
                holder.sizeText.setText(MemoryUtils.formatSizeM(authorAppModel.fileSize));
            }
            // An empty description hides the text view entirely, so a recycled card does not show
            // leftover text.
            if (TextUtils.isEmpty(authorAppModel.description)) {
                holder.descriptionText.setVisibility(View.GONE);
            } else {
                holder.descriptionText.setVisibility(View.VISIBLE);
                holder.descriptionText.setText(authorAppModel.description);
            }
            holder.downloadButton.setOnClickListener(new CompetitiveDownloadClickListener(this, authorAppModel, groupPosition, childPosition));
        }
    }

    /**
     * Acts on a tapped app according to AppStateCalculator's state, after making sure a
     * DownloadInfo exists and has the current statistics. A null model does nothing. A null holder
     * skips only the related-app area updates.
     */
    void handleDownloadAction(SimpleAppModel authorAppModel, String statSlot, int groupPosition, NormalAppHolder holder) {
        if (authorAppModel != null) {
            // An existing task for the app is reused. Otherwise a new DownloadInfo is built from
            // the model, and appId is set on statInfo first so the new task records it.
            DownloadInfo downloadInfo = DownloadProxy.getInstance().getTaskForApp(authorAppModel);
            if (downloadInfo == null) {
                this.statInfo.appId = authorAppModel.appId;
                downloadInfo = DownloadInfo.fromAppModel(authorAppModel, this.statInfo);
            }
            // slotId, and the group id as extraData, are written to the shared statInfo before
            // updateStat receives it along with pageIndex.
            this.statInfo.slotId = statSlot;
            Object item = getGroup(groupPosition);
            // When the group position has no AppGroupInfo, extraData keeps its earlier value, such
            // as a tag from setPageTag.
            if (!(item == null || !(item instanceof AppGroupInfo))) {
                this.statInfo.extraData = "" + ((AppGroupInfo) item).getGroupId();
            }
            downloadInfo.updateStat(this.pageIndex, this.statInfo);
            switch (AppStateCalculator.getAppState(authorAppModel)) {
                case DOWNLOAD:
                case UPDATE:
                    // The icon to animate is looked up in rootView using the task title as its
                    // tag.
                    ImageView animImageView = (ImageView) this.rootView.findViewWithTag(downloadInfo.title);
                    DownloadMiddleResolver.startDownloadIfNeeded(downloadInfo);
                    AniUtil.startDownloadAnimation(animImageView);
                    if (holder != null) {
                        // Registers the app with relatedAppManager and shows the loading area with
                        // its arrow and line; the next bindRelatedApps hides the loading area
                        // again.
                        this.relatedAppManager.cacheAppKey(authorAppModel);
                        holder.loadingArea.setVisibility(View.VISIBLE);
                        holder.lineTopImage.setVisibility(View.VISIBLE);
                        holder.arrowImage.setVisibility(View.VISIBLE);
                        holder.oneMoreAppView.setVisibility(View.GONE);
                    }
                    break;
                case DOWNLOADING:
                case QUEUING:
                    // A running or queued task is paused or removed by its title.
                    DownloadMiddleResolver.pauseOrRemoveDownload(downloadInfo.title);
                    break;
                case PAUSED:
                    DownloadMiddleResolver.clearAutoUpdateFlag(downloadInfo);
                    // For a paused task, related apps are requested only while the arrow is
                    // hidden, so a row that is already loading or already showing related apps is
                    // left as it is.
                    if (holder != null && holder.arrowImage.getVisibility() == View.GONE) {
                        this.relatedAppManager.cacheAppKey(authorAppModel);
                        holder.loadingArea.setVisibility(View.VISIBLE);
                        holder.lineTopImage.setVisibility(View.VISIBLE);
                        holder.arrowImage.setVisibility(View.VISIBLE);
                        holder.oneMoreAppView.setVisibility(View.GONE);
                    }
                    break;
                case DOWNLOADED:
                    DownloadMiddleResolver.installApkTask(downloadInfo);
                    break;
                case INSTALLED:
                    DownloadMiddleResolver.launchAppFromTask(downloadInfo);
                    break;
                case FAIL:
                // Failed and illegal states use the same start call as DOWNLOAD, but without the
                // animation or the related-app area.
                case ILLEGAL:
                    DownloadMiddleResolver.startDownloadIfNeeded(downloadInfo);
                    break;
                case INSTALLING:
                    Toast.makeText(this.context, R.string.tips_slicent_install, Toast.LENGTH_SHORT).show();
                    break;
                case UNINSTALLING:
                    Toast.makeText(this.context, R.string.tips_slicent_uninstall, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Refreshes the list on channel events, but only after finding a state button in rootView and
     * reading its group-position tag; without such a button nothing happens. Only the group of the
     * first matching button found is examined.
     */
    public void handleUIEvent(Message msg) {
        AppStateButton actionButton = (AppStateButton) this.rootView.findViewById(R.id.state_app_btn);
        if (actionButton != null) {
            int groupPosition = ((Integer) actionButton.getTag(R.id.group_position)).intValue();
            if (this.groupKeys != null && groupPosition < this.groupKeys.size()) {
                ArrayList onegroup = (ArrayList) this.groupChildMap.get(this.groupKeys.get(groupPosition));
                switch (msg.what) {
                    // For event 1008, a DownloadInfo payload with an empty title stops processing
                    // without a refresh; any other payload ends in notifyDataSetChanged.
                    case 1008: {
                        DownloadInfo downloadInfo = null;
                        if (msg.obj instanceof DownloadInfo) {
                            downloadInfo = (DownloadInfo) msg.obj;
                            if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.title)) {
                                break;
                            }
                        }
                        for (SimpleAppModel authorAppModel : (ArrayList<SimpleAppModel>) onegroup) {
                            if (downloadInfo != null && authorAppModel.getDownloadTag().equals(downloadInfo.title)) {
                                notifyDataSetChanged();
                            }
                        }
                        notifyDataSetChanged();
                        break;
                    }
                    // For event 1015, the states of the found group's apps are recomputed before
                    // the refresh.
                    case 1015:
                        AppStateCalculator.updateAppStates(onegroup);
                        notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Maps the child's CARD_TYPE to the adapter's int constants. QUALITY becomes
     * QUALITY_CARD_TYPE; anything else, including a missing group, list or child, becomes
     * NORMAL_CARD_TYPE.
     */
    public int getCardType(int groupPosition, int childPosition) {
        SimpleAppModel authorAppModel = null;
        SimpleAppModel.CARD_TYPE cardType = SimpleAppModel.CARD_TYPE.NORMAL;
        if (!(this.groupChildMap == null || this.groupKeys == null || groupPosition >= this.groupKeys.size())) {
            ArrayList list = (ArrayList) this.groupChildMap.get(this.groupKeys.get(groupPosition));
            if (list != null && childPosition < list.size()) {
                authorAppModel = (SimpleAppModel) list.get(childPosition);
            }
            if (authorAppModel != null) {
                cardType = authorAppModel.cardType;
            }
        }
        return SimpleAppModel.CARD_TYPE.NORMAL == cardType ? NORMAL_CARD_TYPE : SimpleAppModel.CARD_TYPE.QUALITY == cardType ? QUALITY_CARD_TYPE : NORMAL_CARD_TYPE;
    }

    /**
     * Subscribes to eight event codes and refreshes at once, so rows show the current states.
     */
    public void registerEventListeners() {
        this.appInstance.getChannelObserver().addUIEventListener(1001, this);
        this.appInstance.getChannelObserver().addUIEventListener(1002, this);
        this.appInstance.getChannelObserver().addUIEventListener(1004, this);
        this.appInstance.getChannelObserver().addUIEventListener(1006, this);
        this.appInstance.getChannelObserver().addUIEventListener(1005, this);
        this.appInstance.getChannelObserver().addUIEventListener(1007, this);
        this.appInstance.getChannelObserver().addUIEventListener(1008, this);
        this.appInstance.getChannelObserver().addUIEventListener(1009, this);
        notifyDataSetChanged();
    }

    public void unregisterEventListeners() {
        // Clears pendingStates, then removes the same eight codes that registerEventListeners
        // added.
        this.pendingStates.clear();
        this.appInstance.getChannelObserver().removeUIEventListener(1001, this);
        this.appInstance.getChannelObserver().removeUIEventListener(1002, this);
        this.appInstance.getChannelObserver().removeUIEventListener(1004, this);
        this.appInstance.getChannelObserver().removeUIEventListener(1006, this);
        this.appInstance.getChannelObserver().removeUIEventListener(1005, this);
        this.appInstance.getChannelObserver().removeUIEventListener(1007, this);
        this.appInstance.getChannelObserver().removeUIEventListener(1008, this);
        this.appInstance.getChannelObserver().removeUIEventListener(1009, this);
    }

    /**
     * Stores the tag in statInfo.extraData; handleDownloadAction overwrites it whenever the tapped
     * group is an AppGroupInfo.
     */
    public void setPageTag(String pageTag) {
        this.statInfo.extraData = pageTag;
    }
}
