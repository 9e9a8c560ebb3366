/*
 * Shows one app's page and drives the requests behind it. onCreate takes the app model and stat
 * info from the intent, wires the download bar, error page and comment button, registers one
 * AppDetailListener with four engines, and asks for the detail. handleAppDetail fills the views,
 * binds the download button, and then starts the tag, related-app and author-app requests.
 * DetailView gathers the page's views and is the callback through which AppDetailDownloadButton
 * draws its state.
 */
package com.tencent.assistant.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.PopViewDialog;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.appdetail.button.AppDetailCallback;
import com.tencent.assistant.component.appdetail.button.AppDetailDownloadButton;
import com.tencent.assistant.component.appdetail.HorizonScrollPicViewer;
import com.tencent.assistant.component.appdetail.button.AppDetailHost;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.model.AppDetailModel;
import com.tencent.assistant.model.CacheModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppDetailEngine;
import com.tencent.assistant.module.AppDetailResult;
import com.tencent.assistant.module.AuthorAppsEngine;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

import app.tencent.assistant.component.DetailTagView;
import app.tencent.assistant.component.OneMoreAppView;
import app.tencent.assistant.component.RecommendAppViewV2;
import qd.tencent.assistant.engine.AppTagInfoListEngine;
import qd.tencent.assistant.engine.OneMoreAppEngine;

/**
 * One app's page: its detail, tags, the author's other apps, related apps once a download starts,
 * and the download button (AppDetailDownloadButton, drawn through DetailView).
 */
public class AppDetailActivity extends BaseActivity {
    SimpleAppModel appModel;
    DetailView detailView;
    /**
     * Id of the latest related-apps request; -1 until refresh first runs.
     */
    int itemListSeq = -1;
    private StatInfo statInfo;
    /**
     * Id of the latest detail request; an answer carrying any other id is dropped, so a retry
     * makes earlier answers stale.
     */
    private int detailSeq = -1;
    private SecondNavigationTitleView titleView;
    private AppDetailDownloadButton downloadButton;
    private PopViewDialog commentDialog;
    private final AppDetailListener listener = new AppDetailListener(this);
    private final AppDetailEngine detailEngine = new AppDetailEngine();
    private final AuthorAppsEngine authorEngine = new AuthorAppsEngine();
    private final AppTagInfoListEngine tagEngine = new AppTagInfoListEngine();
    private final OneMoreAppEngine oneMoreEngine = new OneMoreAppEngine();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_detail_activity);
        appModel = (SimpleAppModel) getIntent().getSerializableExtra("simpleModeInfo");
        // Opened without a model, the page starts from one holding only the package name passed in
        // the intent.
        if (appModel == null) {
            appModel = new SimpleAppModel();
            appModel.packageName = getIntent().getStringExtra("com.tencent.assistant.PACKAGE_NAME");
        }
        statInfo = (StatInfo) getIntent().getSerializableExtra("statInfo");
        // Without stat info from the caller, one is made from this page's own id.
        if (statInfo == null) {
            statInfo = new StatInfo(getActivityPageId());
        }
        titleView = initTitleView(appModel.appName);
        detailView = new DetailView(this);
        // The button draws through detailView, and a tap on the bar only forwards to the button.
        downloadButton = new AppDetailDownloadButton(new AppDetailHost(this));
        downloadButton.setCallback(detailView);
        findViewById(R.id.download_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadButton.onClick();
            }
        });
        ((NormalErrorPage) findViewById(R.id.error_page)).setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDetail();
            }
        });
        commentDialog = new PopViewDialog(this);
        findViewById(R.id.comment_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentDialog.setup(appModel.appId, appModel.appId, appModel.packageName, getActivityPageId(), AppDetailActivity.this);
                commentDialog.show();
            }
        });
        // One listener serves all four engines; all four are unregistered in onDestroy.
        detailEngine.register(listener);
        authorEngine.register(listener);
        tagEngine.register(listener);
        oneMoreEngine.register(listener);
        requestDetail();
    }

    private void requestDetail() {
        // Each try, including a retry from the error page, first hides the earlier error and shows
        // the spinner.
        hideView(findViewById(R.id.error_page));
        showView(findViewById(R.id.progressBar));
        AppDetailResult result = detailEngine.requestAppDetail(appModel, (byte) 0);
        // Only the request id is kept here; the answer is checked against it in handleAppDetail.
        detailSeq = result.requestId;
    }

    void handleAppDetail(int seq, int errorCode, AppDetailModel model) {
        if (seq != detailSeq) {
            return;
        }
        hideView(findViewById(R.id.progressBar));
        if (errorCode != 0 || model == null) {
            NormalErrorPage errorPage = (NormalErrorPage) findViewById(R.id.error_page);
            // Error code -800 picks error type 3; any other failure, or a missing model, picks
            // type 2.
            errorPage.setErrorType(-800 == errorCode ? 3 : 2);
            showView(errorPage);
            return;
        }
        // The server's model replaces the one from the intent, so the title, later requests and
        // the download button all use it.
        appModel = model.getSimpleAppModel();
        titleView.setTitle(appModel.appName);
        detailView.bind(appModel);
        ((HorizonScrollPicViewer) findViewById(R.id.screenshots)).setPicUrls(model.detail.screenshots);
        showView(findViewById(R.id.detail_content));
        showView(findViewById(R.id.download_bar));
        // The button is bound only here, once a detail exists; the lifecycle methods below call
        // into it only after getAppModel returns non-null.
        downloadButton.bind(appModel, appModel.appId, false, commentDialog, statInfo, null, false, this);
        // Resumed by hand here, since the page's own onResume may have run before this answer
        // arrived.
        downloadButton.onResume();
        tagEngine.requestAppTagInfoList(appModel);
        refresh();
        // Author apps are requested only when the detail names an author, and with an empty page
        // context.
        if (!TextUtils.isEmpty(model.getAuthorId())) {
            authorEngine.requestAuthorAppsPage(model.getAuthorId(), new byte[0]);
        }
    }

    /**
     * Unlike the detail answer, no id is checked here, so any successful author-apps answer is
     * shown.
     */
    void handleAuthorApps(int seq, int errorCode, boolean isFirstPage, List list, boolean hasNext, byte[] pageContext) {
        if (errorCode == 0 && list != null) {
            ArrayList others = new ArrayList();
            for (Object app : list) {
                // The current app is filtered out by appId, so the author row lists only the
                // author's other apps.
                if (((SimpleAppModel) app).appId != appModel.appId) others.add(app);
            }
            detailView.showApps(R.id.author_title, detailView.authorApps, others, "07_");
        }
    }

    void showItemList(int errorCode, ArrayList list) {
        if (errorCode == 0 && list != null) {
            // The title row follows whether the list is empty; an empty list also hides the
            // RecommendAppViewV2 itself.
            findViewById(R.id.related_title).setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
            detailView.relatedApps.showApps(list);
        }
    }

    /** The apps people fetch along with this one: on load, and again when a download starts here. */
    public void refresh() {
        // The returned id replaces the earlier one, so only the latest request is tracked.
        itemListSeq = oneMoreEngine.requestOneMoreApp(0, appModel.appId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (downloadButton.getAppModel() != null) {
            downloadButton.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (downloadButton.getAppModel() != null) {
            downloadButton.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops engine answers from reaching a page that is being destroyed.
        detailEngine.unregister(listener);
        authorEngine.unregister(listener);
        tagEngine.unregister(listener);
        oneMoreEngine.unregister(listener);
        if (downloadButton.getAppModel() != null) {
            downloadButton.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean isSubPage() {
        return true;
    }

    @Override
    public int getActivityPageId() {
        // This id goes into the fallback stat info and the comment dialog, and it is what the next
        // page receives as preActivityTagName.
        return 2008;
    }

    /** The page's views, which are also what the download button draws on. */
    static class DetailView implements AppDetailCallback {
        private final Activity activity;
        private final TXImageView icon;
        private final TextView name;
        private final TextView info;
        private final TextView description;
        private final DetailTagView tagView;
        /**
         * Package-visible, so the activity can fill these two rows directly.
         */
        final OneMoreAppView authorApps;
        final RecommendAppViewV2 relatedApps;
        private final View bar;
        private final ProgressBar progress;
        private final View iconLayer;
        private final TextView tip;
        private final CompoundButton secondButton;

        /**
         * Looks every view up once in the activity's content, so setContentView must have run
         * before this constructor.
         */
        DetailView(Activity activity) {
            this.activity = activity;
            icon = (TXImageView) activity.findViewById(R.id.app_icon);
            name = (TextView) activity.findViewById(R.id.app_name);
            info = (TextView) activity.findViewById(R.id.app_info);
            description = (TextView) activity.findViewById(R.id.app_desc);
            tagView = (DetailTagView) activity.findViewById(R.id.tag_view);
            authorApps = (OneMoreAppView) activity.findViewById(R.id.author_apps);
            relatedApps = (RecommendAppViewV2) activity.findViewById(R.id.related_apps);
            bar = activity.findViewById(R.id.download_bar);
            progress = (ProgressBar) activity.findViewById(R.id.download_progress);
            iconLayer = activity.findViewById(R.id.download_icon);
            tip = (TextView) activity.findViewById(R.id.download_tip);
            secondButton = (CompoundButton) activity.findViewById(R.id.second_btn);
        }

        DetailTagView getTagView() {
            return tagView;
        }

        void bind(SimpleAppModel model) {
            icon.updateImageView(model.iconUrl, -1, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
            name.setText(model.appName);
            // Version, formatted size and download count, separated by two spaces.
            info.setText(model.versionName + "  " + MemoryUtils.formatSizeM(model.fileSize) + "  "
                    + TextUtil.getDownloadNum(model.downloadCount, 0));
            description.setText(model.description);
        }

        void showApps(int titleId, OneMoreAppView view, List apps, String slot) {
            // The title beside a row is shown only when that row has apps.
            activity.findViewById(titleId).setVisibility(apps.isEmpty() ? View.GONE : View.VISIBLE);
            view.showApps(apps, slot, new CacheModel(), 0L);
        }

        @Override
        public void updateProgress(int downloaded, int total) {
            // A percentage capped at 100: 30 of 120 gives 25; with a total of 0, the raw
            // downloaded value is used, still capped at 100.
            progress.setProgress(Math.min(100, total > 0 ? downloaded * 100 / total : downloaded));
        }

        @Override
        public void showTipWithStyle(String text, int style) {
            tip.setText(text);
        }

        @Override
        public void showTipWithDetails(String text, String size, String slimSize) {
            // Joins the text, a space, the size, " / " and the slim size into one line.
            tip.setText(text + " " + size + " / " + slimSize);
        }

        /** The button passes a colour value here (R.color.apk_size, resolved). */
        @Override
        public void setTipTextColor(int color) {
            tip.setTextColor(color);
        }

        @Override
        public void setVisibility(int visibility) {
            // Visibility from the button applies only to the icon layer, not to the whole page.
            iconLayer.setVisibility(visibility);
        }

        @Override
        public void setIcon(Drawable drawable) {
            // setBackgroundDrawable is the form that also exists before API level 16, where
            // setBackground was added.
            iconLayer.setBackgroundDrawable(drawable);
        }

        @Override
        public void setBackgroundRes(int resId) {
            // Background changes apply to the whole download bar.
            bar.setBackgroundResource(resId);
        }

        @Override
        public void setButtonVisible(boolean visible) {
            // Hidden means GONE, so the button takes no space in the bar.
            secondButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        @Override
        public void setButtonEnabled(boolean enabled) {
            secondButton.setEnabled(enabled);
        }

        @Override
        public void setButtonClickable(boolean clickable) {
            secondButton.setClickable(clickable);
        }

        @Override
        public void setButtonChecked(boolean checked) {
            secondButton.setChecked(checked);
        }

        @Override
        public void setText(String text) {
            // setText and both tip setters write the same tip view, so whichever call comes last
            // is what shows.
            tip.setText(text);
        }
    }
}
