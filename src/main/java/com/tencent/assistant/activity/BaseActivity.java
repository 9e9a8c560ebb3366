/*
 * Base of every screen. onCreate starts an init task on a temporary thread and listens for the
 * exit broadcast. onResume records this screen as current in AstApp, marks the app active and
 * registers for self-update, and onPause reverses the last two. onDestroy drops the receiver and,
 * for the task root, starts a splash request. The menu key opens a reused dialog, and
 * onActivityResult continues or reports an install or download after request 200.
 */
package com.tencent.assistant.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.ViewItem;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.manager.SelfUpdateManager.SelfUpdateType;
import com.tencent.assistant.module.SelfUpdateEngine;
import com.tencent.assistant.silentinstall.PackageServiceProxy;
import com.tencent.assistant.silentinstall.TaskBean;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.io.Serializable;

/**
 * Base of every screen: page ids for reports, the exit broadcast, the foreground state of AstApp,
 * the menu and self-update dialogs, and the result of the space-clean screen (request 200).
 */
public class BaseActivity extends Activity {
    /**
     * Every live BaseActivity listens for this action and finishes on it, so one broadcast closes
     * them all.
     */
    public static final String ACTION_EXIT = "com.tencent.assistant.ACTION_EXIT";
    /**
     * Static and shared by all screens; onActivityResult posts its dialog task here.
     */
    static final Handler handler = new BaseActivityHandler();

    protected Context context;
    Dialog menuDialog;
    /**
     * The last dialog shown by the menu or self-update code, returned by getCurrentDialog.
     */
    private Dialog currentDialog;
    private SecondNavigationTitleView titleBar;
    private final BaseActivityReceiver receiver = new BaseActivityReceiver(this);
    private final BaseActivitySelfUpdateListener selfUpdateListener = new BaseActivitySelfUpdateListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        TemporaryThreadManager.get().start(new BaseActivityInitTask(this));
        IntentFilter filter = new IntentFilter(ACTION_EXIT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // onDestroy unregisters this receiver, so each screen holds it for exactly its own
        // lifetime.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recorded on every resume; isRightActivity compares against it to tell whether this
        // instance is still the current one.
        AstApp.setCurrentBaseActivity(this);
        AstApp.setCurrentActivity(this);
        AstApp.getInstance().setActive(true, 0);
        SelfUpdateEngine.getInstance().register(selfUpdateListener);
        if (titleBar != null) {
            titleBar.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (titleBar != null) {
            titleBar.onPause();
        }
        SelfUpdateEngine.getInstance().unregister(selfUpdateListener);
        // Every pause marks the app inactive; the next screen's onResume marks it active again.
        AstApp.getInstance().setActive(false, 0);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        // Only the root of its task sends the splash request, so screens above it don't repeat it.
        if (isTaskRoot()) {
            TemporaryThreadManager.get().start(new BaseActivitySplashTask(this));
        }
        super.onDestroy();
    }

    /** The title bar (R.id.title_view) of a second-level screen, showing title; it follows resume and pause. */
    protected SecondNavigationTitleView initTitleView(String title) {
        // The layout must contain R.id.title_view. Once titleBar is set, onResume and onPause
        // forward to it.
        titleBar = (SecondNavigationTitleView) findViewById(R.id.title_view);
        titleBar.setTitle(title);
        titleBar.setActivityContext(this);
        titleBar.applyDefaultStyle();
        return titleBar;
    }

    void onReceiveBroadcast(Intent intent) {
        if (ACTION_EXIT.equals(intent.getAction())) {
            finish();
        }
    }

    static void killProcessDelayed() {
        Process.killProcess(Process.myPid());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Opens the menu only on screens whose isSubPage is false; returning true consumes the
        // key.
        if (keyCode == KeyEvent.KEYCODE_MENU && !isSubPage()) {
            showMenuDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showMenuDialog() {
        // Built on first use and reused. Both buttons share one listener, and handleClick tells
        // them apart by view id.
        if (menuDialog == null) {
            menuDialog = new Dialog(this, R.style.dialog);
            View view = getLayoutInflater().inflate(R.layout.menu_dialog, null);
            View.OnClickListener listener = new BaseActivityClickListener(this);
            view.findViewById(R.id.menu_setting).setOnClickListener(listener);
            view.findViewById(R.id.menu_exit).setOnClickListener(listener);
            view.setFocusableInTouchMode(true);
            view.setOnKeyListener(new BaseActivityKeyListener(this));
            menuDialog.setContentView(view);
        }
        currentDialog = menuDialog;
        menuDialog.show();
        // Focus is requested after show, once the dialog's views are attached.
        menuDialog.findViewById(R.id.menu_root).requestFocus();
    }

    void handleClick(View view) {
        menuDialog.dismiss();
        // Any id other than menu_setting exits the app. The settings screen gets this page id as
        // "preActivityTagName", which getActivityPrePageId reads.
        if (view.getId() == R.id.menu_setting) {
            Intent intent = new Intent(this, SettingActivity.class);
            intent.putExtra("preActivityTagName", getActivityPageId());
            startActivity(intent);
        } else {
            AstApp.getInstance().exitApp();
        }
    }

    boolean isRightActivity() {
        // False once finishing, or when another BaseActivity has resumed since this one.
        return !isFinishing() && AstApp.getCurrentBaseActivity() == this;
    }

    void showSelfUpdateDialog() {
        SelfUpdateManager.SelfUpdateInfo info = SelfUpdateManager.getInstance().updateInfo;
        // Nothing to show without update info, or while finishing.
        if (info == null || isFinishing()) {
            return;
        }
        ViewItem item = new ViewItem() {
            @Override
            public void onShow() {
            }

            @Override
            public void onHide() {
                // The download starts from onHide; onShow and onBind do nothing.
                SelfUpdateManager.getInstance().startDownload(SelfUpdateType.NORMAL);
            }

            @Override
            public void onBind() {
            }
        };
        item.title = getString(R.string.self_update_title, info.versionName);
        item.message = info.desc;
        item.leftButtonText = getString(R.string.self_update_later);
        item.rightButtonText = getString(R.string.self_update_now);
        // If get2BtnDialog returns null, nothing is shown and currentDialog becomes null.
        currentDialog = DialogUtils.get2BtnDialog(item);
        if (currentDialog != null) {
            currentDialog.show();
        }
    }

    public Dialog getCurrentDialog() {
        return currentDialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 200 with a result intent is handled.
        if (requestCode != 200 || data == null) {
            return;
        }
        String ticket = data.getStringExtra("key_download_ticket");
        Serializable task = data.getSerializableExtra("key_install_task");
        // Code 100: a TaskBean install task comes before the download ticket, and a ticket with no
        // known download task is ignored.
        if (resultCode == 100) {
            // space was freed: go on with the interrupted install or download
            if (task instanceof TaskBean) {
                PackageServiceProxy.getInstance().dispatchInstall((TaskBean) task);
            } else if (ticket != null) {
                DownloadInfo info = DownloadProxy.getInstance().getTask(ticket);
                if (info != null) {
                    DownloadMiddleResolver.startDownloadIfNeeded(info);
                }
            }
        } else if (resultCode == 102) {
            ViewItem item = new InstallFailedCallback(this, ticket, task);
            item.title = getString(R.string.not_enough_spcae);
            item.message = getString(R.string.install_failed_uninstall_tips);
            item.leftButtonText = getString(R.string.no);
            item.rightButtonText = getString(R.string.soft_admin);
            handler.post(new ShowDialogTask(this, item));
        }
    }

    public int getActivityPageId() {
        // Default page id; subclasses return their own, such as 2007 and 2010.
        return 2000;
    }

    public int getActivityPrePageId() {
        // 2000 when the intent lacks the extra.
        return getIntent().getIntExtra("preActivityTagName", 2000);
    }

    public String getAdvId() {
        return "";
    }

    public String getAdvType() {
        return "";
    }

    public boolean isSubPage() {
        return false;
    }

    public boolean handleBack() {
        return false;
    }

    protected void trackView(View view) {
    }

    /**
     * The next three are null-safe: VISIBLE, GONE (takes no layout space) and INVISIBLE (keeps its
     * space).
     */
    public void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void dismissView(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
