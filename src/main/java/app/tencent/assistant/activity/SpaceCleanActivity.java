/*
 * Space-cleaning screen that scans local APKs and junk and lets the user tick what to clean. It
 * compares the ticked size with the size of the download or install task passed in the intent. UI
 * events from UIEventManager and app-info callbacks are turned into handler messages, and
 * SpaceCleanHandler runs the matching step on this activity's fields. Every size and selection is
 * read from the SpaceCleanManager singleton. When nothing is left to clean and the manager app's
 * details cannot be fetched, the screen finishes with result 102, passing back the ticket or
 * install task it was started with.
 */
package app.tencent.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.ViewItem;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.event.UIEventManager;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.FooterView;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.report.ReportManager;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.LocalApkLoader;
import com.tencent.assistant.localres.callback.LocalApkLoadCallback;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppSimpleDetailEngine;
import com.tencent.assistant.module.AppStateCalculator;
import com.tencent.assistant.module.callback.AppInfoCallback;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.silentinstall.PackageServiceProxy;
import com.tencent.assistant.silentinstall.TaskBean;
import com.tencent.assistant.utils.DeviceUtils;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.ViewUtils;
import com.tencent.assistant.utils.XLog;
import app.tencent.assistant.manager.SpaceCleanManager;

import java.util.HashMap;
import java.util.Map;

public final class SpaceCleanActivity extends BaseActivity implements
        UIEventListener, AppInfoCallback {
    static String TAG = "SpaceCleanActivity";
    TextView rubbishSizeText;
    TextView rubbishSelectText;
    FooterView footerView = null;
    private SecondNavigationTitleView titleView = null;
    private TextView apkSizeText = null;
    Context context = null;
    View progressBarApk;
    TextView apkSelectText = null;
    AppStateButton appStateButton;
    /**
     * Set by SpaceCleanHandler when the scan-done message arrives; until then the footer stays
     * disabled.
     */
    boolean apkScanDone = false;
    /**
     * Set when the manager app's details could not be fetched; together with apkScanDone it lets
     * cleaning go ahead without the manager.
     */
    boolean appInfoFailed = false;
    /**
     * Replaced by a fresh model when message 661 requests details, and by the model built from a
     * successful app-info response.
     */
    SimpleAppModel appModel = new SimpleAppModel();
    private View layoutNoManager = null;
    private View layoutRubbish = null;
    View progressBarRubbish;
    private TextView tipsDesc;
    private TextView tipsDescNoManager;
    LocalApkLoader localResManager;
    /**
     * Fetches the manager app's details; this activity registers as its callback in initData.
     */
    AppSimpleDetailEngine cleanModel = new AppSimpleDetailEngine();
    private Boolean tipsNeedToShow = true;
    /**
     * Bytes the pending download or install needs. It stays 0 when the intent carries neither, so
     * any selection counts as enough.
     */
    private float requiredSize;
    /**
     * Built while the activity is constructed, so its messages run on that thread's looper, the
     * main thread for an activity.
     */
    Handler handler = new SpaceCleanHandler(this);
    /**
     * Exit dialog reused by onBackPressed, which rewrites its texts before each show.
     */
    private ViewItem exitDialog;
    /**
     * At most one of this and installTask is set: the install task is read only when the ticket is
     * empty.
     */
    private String downloadTicket;
    private TaskBean installTask;
    /**
     * True only when the APK scan is done, the manager's details failed, both the APK total and
     * the reserved junk size are 0, and tips are enabled; SpaceCleanHandler then finishes with
     * result 102.
     */
    final boolean isAllDone() {
        return (apkScanDone && appInfoFailed
                && 0L == SpaceCleanManager.getInstance().getTotalSize()
                && 0L == SpaceCleanManager.getInstance().getReservedSize() && tipsNeedToShow);
    }
    
    /**
     * Passes back the download ticket when it is non-empty, otherwise the install task if there is
     * one, with the given result code.
     */
    void finishWithResult(int resultCode)
    {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(downloadTicket)) {
        	intent.putExtra("key_download_ticket", downloadTicket);
        }else if (installTask != null) {
        	intent.putExtra("key_install_task", installTask);
        }
        setResult(resultCode, intent);
        finish();
    }

    @Override
    public int getActivityPageId() {
        return 2052;
    }

    /**
     * Builds a modal two-button dialog object of type SpaceCleanDownloadDialogCallback, bound to
     * this activity and the given download.
     */
    ViewItem buildDownloadDialog(DownloadInfo info) {
        ViewItem dialog = new SpaceCleanDownloadDialogCallback(this, info);
        dialog.modal = true;
        dialog.title = context.getResources().getString(
                R.string.down_page_dialog_title);
        dialog.message = context.getResources()
                .getString(R.string.down_page_dialog_content);
        dialog.leftButtonText = context.getResources().getString(
                R.string.down_page_dialog_left_del);
        dialog.rightButtonText = context.getResources().getString(R.string.down_page_dialog_right_down);
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views. initViews must run before
        // initData, which may call showNoManagerState on those views synchronously.
        setContentView(R.layout.activity_space_clean);
        context = this;
        initViews();
        initData();
        registerMessageListeners();
        reportStat(6005);
    }

    /**
     * Report extra data is semicolon-separated: free internal bytes, ROM size, free external bytes
     * and SD card size, then the selected APK size plus the reserved junk size. When the SD card
     * is missing or not writable, the two card fields read NONE;NONE;, giving a form like
     * a;b;NONE;NONE;c.
     */
    void reportStat(int statId) {
        Map map = new HashMap();
        StringBuffer sb = new StringBuffer();
        sb.append(String.valueOf(DeviceUtils.getAvailableInternalMemorySize())).append(";");
        sb.append(String.valueOf(MemoryUtils.getROMSize())).append(";");
        if (FileUtil.isSDCardExistAndCanWrite()) {
            sb.append(String.valueOf(DeviceUtils.getAvailableExternalMemorySize())).append(";");
            sb.append(String.valueOf(MemoryUtils.getSDCardSize())).append(";");
        } else {
            sb.append("NONE;NONE;");
        }
        long junkFileSize = SpaceCleanManager.getInstance().getSelectedSize()
                + SpaceCleanManager.getInstance().getReservedSize();
        sb.append(String.valueOf(junkFileSize));
        map.put("tma_st_extradata", sb.toString());
        ReportManager.getInstance().report(getActivityPageId(), getActivityPrePageId(), "",
                statId, (byte) 1, map);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Registers for nine UI event ids, and onDestroy removes the same nine. Only 1010, 1011, 1097,
     * 1098 and 1099 have branches in handleUIEvent.
     */
    private void registerMessageListeners() {
        AstApp.getInstance().getChannelObserver();
        UIEventManager.getInstance().addUIEventListener(1010, this);
        AstApp.getInstance().getChannelObserver();
        UIEventManager.getInstance().addUIEventListener(1011, this);
        AstApp.getInstance().getChannelObserver();
        UIEventManager.getInstance().addUIEventListener(1001, this);
        AstApp.getInstance().getChannelObserver();
        UIEventManager.getInstance().addUIEventListener(1002, this);
        AstApp.getInstance().getChannelObserver();
        UIEventManager.getInstance().addUIEventListener(1005, this);
        AstApp.getInstance().getChannelObserver();
        UIEventManager.getInstance().addUIEventListener(1006, this);
        AstApp.getInstance().getChannelObserver();
        UIEventManager.getInstance().addUIEventListener(1098, this);
        AstApp.getInstance().getChannelObserver();
        UIEventManager.getInstance().addUIEventListener(1097, this);
        AstApp.getInstance().getChannelObserver();
        UIEventManager.getInstance().addUIEventListener(1099, this);
    }

    private void unregisterMessageListeners() {
        AstApp.getInstance().getChannelObserver();
        UIEventManager.getInstance().removeUIEventListener(1010, this);
        AstApp.getInstance().getChannelObserver();
        UIEventManager.getInstance().removeUIEventListener(1011, this);
        AstApp.getInstance().getChannelObserver();
        UIEventManager.getInstance().removeUIEventListener(1001, this);
        AstApp.getInstance().getChannelObserver();
        UIEventManager.getInstance().removeUIEventListener(1002, this);
        AstApp.getInstance().getChannelObserver();
        UIEventManager.getInstance().removeUIEventListener(1005, this);
        AstApp.getInstance().getChannelObserver();
        UIEventManager.getInstance().removeUIEventListener(1006, this);
        AstApp.getInstance().getChannelObserver();
        UIEventManager.getInstance().removeUIEventListener(1098, this);
        AstApp.getInstance().getChannelObserver();
        UIEventManager.getInstance().removeUIEventListener(1097, this);
        AstApp.getInstance().getChannelObserver();
        UIEventManager.getInstance().removeUIEventListener(1099, this);
    }

    private void initViews() {
        layoutNoManager = findViewById(R.id.layout_no_manager);
        footerView = (FooterView) findViewById(R.id.footer_view);
        footerView.setOnClickListener(new SpaceCleanCheckClickListener(this));
        footerView.setButtonText(getString(R.string.one_key_clean));
        // The clean button starts disabled; only updateFooterState enables it.
        footerView.setButtonEnabled(false);
        apkSelectText = (TextView) findViewById(R.id.txt_apk_select);

        titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
        titleView.setTitle(getString(R.string.space_clean));
        titleView.showBackButton();
        apkSizeText = (TextView) findViewById(R.id.txt_apk_size);
        // The size text and the APK name row share one listener instance.
        OpenApkDelClickListener delClickListener = new OpenApkDelClickListener(
                this);
        apkSizeText.setOnClickListener(delClickListener);
        findViewById(R.id.txt_apk_name).setOnClickListener(delClickListener);
        apkSelectText.setOnClickListener(new CheckboxToggleClickListener(this));
        progressBarApk = findViewById(R.id.progressBar_apk);
        tipsDesc = (TextView) findViewById(R.id.tips_desc);
        tipsDescNoManager = (TextView) findViewById(R.id.tips_desc_no_manager);
        layoutRubbish = findViewById(R.id.layout_rubbish);
        appStateButton = (AppStateButton) findViewById(R.id.btn_download);
        progressBarRubbish = findViewById(R.id.progressBar_rubbish);;
        rubbishSizeText = (TextView) findViewById(R.id.txt_rubbish_size);;
        rubbishSelectText = (TextView) findViewById(R.id.txt_rubbish_select);
        rubbishSelectText.setOnClickListener(new SelectToggleClickListener(this));
    }

    private void initData() {
        localResManager = LocalApkManager.getInstance().getLocalApkLoader();
        // Registered before the load message is queued, so the callback is in place when loading
        // starts.
        localResManager.registerCallback(rubbishListener);
        // 查询安装包
        handler.sendEmptyMessage(656);
        // Both messages are queued, so they run after onCreate returns and all views exist.
        handler.sendEmptyMessage(660);
        // Registering routes the results of the request made by handler message 661 to
        // onGetAppInfoSuccess and onGetAppInfoFail.
        cleanModel.register(this);
        
        tipsNeedToShow = getIntent().getBooleanExtra("is_tips_need_to_show", true);
        DeviceUtils.getAvailableExternalMemorySize();
        DeviceUtils.getAvailableInternalMemorySize();
        //从安装包传递过来的信息
        if (getIntent() != null) {
            // A non-empty ticket takes the download task's file size as the need; otherwise the
            // install task's APK file size is used. If neither is found, requiredSize stays 0.
            downloadTicket = getIntent().getStringExtra("key_download_ticket");
            if (!TextUtils.isEmpty(downloadTicket)) {
            	DownloadInfo downloadInfo = DownloadProxy.getInstance().getTask(downloadTicket);
            	if (downloadInfo != null) {
            		requiredSize = downloadInfo.getFileSize();
            	}
            }else {
            	// 兼容静默安装中心安装
            	installTask = (TaskBean) getIntent().getSerializableExtra("key_install_task");
            	if (installTask != null) {
            		requiredSize = PackageServiceProxy.getApkFileSize(installTask.filePath);
            	}
            }
        }
        // When the manager is absent or cannot be bound, the no-manager layout is shown at once
        // and message 661 requests the manager's details.
        boolean hasManagerInstalled = hasManagerInstalled();
        if (!hasManagerInstalled) {
            showNoManagerState();
            //安装手机管家
            handler.sendEmptyMessage(661);
        }
        exitDialog = new SpaceCleanStatCallback(this);
    }

    /**
     * Because of &&, bindMobileService is attempted only when the package is installed, and a
     * failed bind counts as not installed. updateFooterState calls this too, so binding is
     * attempted on each footer update.
     */
    private boolean hasManagerInstalled() {
        return SpaceCleanManager.getInstance().isQqPimSecureInstalled()
                && SpaceCleanManager.getInstance().bindMobileService();
    }

    /**
     * Swaps to the no-manager layout and sets the download button to 37dp height and text size 16.
     */
    final void showNoManagerState() {
        showView(layoutNoManager);
        hideView(layoutRubbish);
        appStateButton.setStateHeight(ViewUtils.dip2px(context, 37.0F));
        appStateButton.setStateTextSize(16.0F);
    }

    @Override
    public void onBackPressed() {
        // Without tips the screen closes at once, with no dialog.
        if (!tipsNeedToShow) {
            finish();
            return;
        }
        // The not-cleaned message is used once the scan is done and the manager is missing or its
        // details failed. Otherwise, e.g. while the scan still runs, the general exit message is
        // shown.
        if (apkScanDone && (!SpaceCleanManager.getInstance().isQqPimSecureInstalled() || appInfoFailed)) {
            if (exitDialog != null) {
                exitDialog.title = getString(R.string.apk_del_title);
                exitDialog.message = getString(R.string.apk_del_exit_dialog_not_clean);
                exitDialog.leftButtonText = getString(R.string.no);
                exitDialog.rightButtonText = getString(R.string.yes);
                DialogUtils.show2BtnDialog(exitDialog);
            }
        } else {
            if (exitDialog != null) {
                exitDialog.title = getString(R.string.space_clean);
                exitDialog.message = getString(R.string.apk_del_exit_dialog_desc);
                exitDialog.leftButtonText = getString(R.string.no);
                exitDialog.rightButtonText = getString(R.string.yes);
                DialogUtils.show2BtnDialog(exitDialog);
            }
        }
    }

    /**
     * The button is enabled only when the scan is done, the manager is absent or its details
     * failed, and at least one visible checkbox is selected. Example: scan done, no manager, APK
     * box hidden, junk box selected gives an enabled button.
     */
    final void updateFooterState() {
        if (apkScanDone && (!hasManagerInstalled() || appInfoFailed)) {
            boolean isApkSelected = apkSelectText.getVisibility() == View.VISIBLE
                    && apkSelectText.isSelected();
            boolean isRubbishSelected = rubbishSelectText.getVisibility() == View.VISIBLE
                    && rubbishSelectText.isSelected();
            if (!isApkSelected && !isRubbishSelected) {
                footerView.setButtonEnabled(false);
            } else {
                footerView.setButtonEnabled(true);
            }
        } else {
            footerView.setButtonEnabled(false);
        }
    }

    /**
     * The coloured span covers the size. In the unselected text it runs from index 2 up to the
     * first full-width comma, and in the selected text from index 3 up to the first space. Each
     * resource string must contain that character after the start index, or setSpan gets an end
     * before its start and throws.
     */
    final void updateApkTips() {
        showView(apkSizeText);
        if (SpaceCleanManager.getInstance().getApkList() != null
                && SpaceCleanManager.getInstance().getApkList().size() != 0) {

            // With nothing selected this equals the total, e.g. 50 MB total and 0 selected gives
            // 50 MB.
            long apkNotSelected = SpaceCleanManager.getInstance().getTotalSize()
                    - SpaceCleanManager.getInstance().getSelectedSize();
            if (SpaceCleanManager.getInstance().getSelectedSize() == 0) {
                // 未选中
                String tips = getString(
                        R.string.space_clean_selected_apk_tips_not_selected,
                        MemoryUtils.formatSizeM(apkNotSelected));
                SpannableStringBuilder spb = new SpannableStringBuilder(tips);
                int midIndex = tips.indexOf("，");
                spb.setSpan(new ForegroundColorSpan(AstApp.getInstance()
                        .getResources()
                        .getColor(R.color.space_clean_rubbish_small)), 2,
                        midIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                apkSizeText.setText(spb);
            } else {
                // 选中
                String tips = getString(R.string.space_clean_selected_apk_tips,
                        MemoryUtils.formatSizeM(SpaceCleanManager.getInstance()
                                .getSelectedSize()));
                SpannableStringBuilder spb = new SpannableStringBuilder(tips);
                int midIndex = tips.indexOf(" ");
                spb.setSpan(new ForegroundColorSpan(AstApp.getInstance()
                        .getResources()
                        .getColor(R.color.space_clean_rubbish_small)), 3,
                        midIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                apkSizeText.setText(spb);
            }
        } else {
            // 未找到安装包
            apkSizeText.setText(getString(R.string.space_clean_not_find));
            // Hiding the box makes updateFooterState treat the APK side as unselected.
            hideView(apkSelectText);
        }

    }

    /**
     * Adds the APK selection only when the APK box is selected, and the reserved junk size only
     * when its box is visible and selected, then compares the sum with requiredSize. Example: 20
     * MB of APKs plus 15 MB of junk against a 30 MB need gives the enough message; 20 MB alone
     * gives not enough.
     */
    final void updateRubbishTips() {
        long totalSelectedSize = 0L;
        if (apkSelectText.isSelected()) {
            totalSelectedSize += SpaceCleanManager.getInstance().getSelectedSize();
        }
        if (rubbishSelectText.getVisibility() == View.VISIBLE
                && rubbishSelectText.isSelected()) {
            totalSelectedSize += SpaceCleanManager.getInstance().getReservedSize();
        }
        String tips;
        if (totalSelectedSize < requiredSize) {
            tips = getString(R.string.space_clean_select_not_enough,
                    MemoryUtils.formatSizeM(totalSelectedSize));
        } else {
            tips = getString(R.string.space_clean_select_enough,
                    MemoryUtils.formatSizeM(totalSelectedSize));
        }
        // The tip goes into the no-manager layout when that layout is visible, otherwise into the
        // normal one; a zero total hides both.
        if (totalSelectedSize > 0) {
            if (layoutNoManager != null
                    && layoutNoManager.getVisibility() == View.VISIBLE) {
                showView(tipsDescNoManager);
                hideView(tipsDesc);
                tipsDescNoManager.setText(tips);
            } else {
                showView(tipsDesc);
                hideView(tipsDescNoManager);
                tipsDesc.setText(tips);
            }
        } else {
            hideView(tipsDesc);
            hideView(tipsDescNoManager);
        }
        // Checked last so it overrides any tip shown above.
        if (!tipsNeedToShow) {
            hideView(tipsDesc);
            hideView(tipsDescNoManager);
        }
    }

    /**
     * Created with the other fields when the activity is constructed, before initData registers
     * it.
     */
    private LocalApkLoadCallback rubbishListener = new SpaceCleanApkLoadListener(
            this);

    @Override
    protected void onDestroy() {
        // Undoes onCreate's setup: the event listeners, the service binding and the loader
        // callback. It then calls resetInstance on the shared SpaceCleanManager.
        super.onDestroy();
        this.unregisterMessageListeners();
        SpaceCleanManager.getInstance().unbindMobileService();
        if (localResManager != null) {
            localResManager.unregisterCallback(rubbishListener);
        }
        SpaceCleanManager.getInstance().resetInstance();
        localResManager = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // Dispatches on resultCode only and ignores requestCode, so any screen returning 103
        // triggers this refresh.
        switch (resultCode) {
            case 103: {
                // 安装包删除
                Drawable checkBoxDrawable = null;
                // All or nothing selected keeps the normal checkbox selector, and a partial
                // selection gets the partial-check icon. Example: 40 MB total with 10 MB selected
                // gives the partial icon.
                if (SpaceCleanManager.getInstance().getTotalSize() == SpaceCleanManager.getInstance()
                        .getSelectedSize()
                        || SpaceCleanManager.getInstance().getSelectedSize() == 0) {
                    // 全选和未选
                    checkBoxDrawable = getResources().getDrawable(
                            R.drawable.checkbox_selector);
                } else {
                    checkBoxDrawable = getResources().getDrawable(
                            R.drawable.icon_checkbox_g_1);
                }
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first.
                checkBoxDrawable.setBounds(0, 0,
                        checkBoxDrawable.getMinimumWidth(),
                        checkBoxDrawable.getMinimumHeight());
                apkSelectText.setCompoundDrawables(null, null, checkBoxDrawable,
                        null);
                if (SpaceCleanManager.getInstance().getSelectedSize() == 0) {
                    apkSelectText.setSelected(false);
                } else {
                    apkSelectText.setSelected(true);
                }
                updateFooterState();
                updateRubbishTips();
                updateApkTips();
                break;
            }
        }
    }

    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            case 1010: {
                // When the event carries the manager's package name and the manager now reports
                // installed, the junk layout replaces the no-manager layout and the service is
                // bound.
                if (msg.obj != null && msg.obj.equals("com.tencent.qqpimsecure")
                        && SpaceCleanManager.getInstance().isQqPimSecureInstalled()) {
                    dismissView(layoutNoManager);
                    showView(layoutRubbish);
                    SpaceCleanManager.getInstance().bindMobileService();
                    updateRubbishTips();
                }
                break;
            }
            case 1011: {

                // When the event carries the manager's package name and the manager reports not
                // installed, message 661 shows the no-manager state and requests the manager's
                // details again.
                if (msg.obj != null
                        && msg.obj.equals("com.tencent.qqpimsecure")
                        && !SpaceCleanManager.getInstance().isQqPimSecureInstalled()) {
                    // 安装手机管家
                    handler.sendEmptyMessage(661);
                }
                break;
            }
            // A toast, then the same no-manager path as a missing install.
            case 1097:
                Toast.makeText(
                        this,
                        getString(R.string.space_clean_mobile_version_too_low),
                        Toast.LENGTH_LONG).show();
                showNoManagerState();
                // 安装手机管家
                handler.sendEmptyMessage(661);
                break;
            case 1098:
                // Only Long payloads are used; the junk size is applied by SpaceCleanSizeRunnable
                // posted to the main handler.
                if (msg.obj != null && (msg.obj instanceof Long)) {
                    long v = (Long) msg.obj;
                    XLog.d(TAG, "MSG_RECEIVE_LOCAL_RUBBISH_INFO|" + v);
                    HandlerUtils.getMainHandler().post(new SpaceCleanSizeRunnable(this, v));
                }
                break;
            // Shows the junk layout with its progress bar while the size text stays hidden.
            case 1099:
                hideView(layoutNoManager);
                showView(layoutRubbish);
                showView(progressBarRubbish);
                hideView(rubbishSizeText);
                break;

        }
    }

    @Override
    public void onGetAppInfoSuccess(int requestId, int retCode,
            AppSimpleDetail detail) {
        // A null detail is handled like a failure with 662. A valid one replaces appModel before
        // 663 is sent, so the handler reads the new model.
        if (detail == null) {
            handler.sendEmptyMessage(662);
        } else {
            appModel = AppStateCalculator.toSimpleAppModel(detail);
            XLog.d(TAG, detail.toString());
            handler.sendEmptyMessage(663);
        }
    }

    @Override
    public void onGetAppInfoFail(int requestId, int retCode) {
        // Message 662 sets appInfoFailed and may finish the screen through isAllDone.
        handler.sendEmptyMessage(662);
    }

}
