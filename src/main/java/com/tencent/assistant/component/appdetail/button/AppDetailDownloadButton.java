/*
 * Implements the download, install and open button of the app-detail page. bind stores the model,
 * statistics, comment dialog and context, computes the state through AppStateCalculator, and
 * either shows an unsupported tip or registers for package state changes and draws the current
 * state. Updates arrive through onStateChanged from the state listener manager, through
 * handleUIEvent for event 1015 while resumed, and through onResume. Each of these reaches
 * refreshDownloadState, whose non-running path is applyDownloadState followed by
 * updateTextForState. onClick maps the current state to an action (start, pause, install, launch
 * or open the comment dialog) and sets an immediate tip, with mode choosing between launch and
 * comment for installed apps.
 */
package com.tencent.assistant.component.appdetail.button;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.component.PopViewDialog;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.manager.AppStateListener;
import com.tencent.assistant.manager.AppStateListenerManager;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppStateCalculator;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.XLog;

/**
 * Implements both listener interfaces so it can take channel UI events and per-package state
 * callbacks.
 */
public class AppDetailDownloadButton extends AppDetailButtonBase implements UIEventListener, AppStateListener {
	// App下载基本信息
	private StatInfo statInfo;
	/**
	 * Holds the topicId from bind and is passed to the comment dialog as a second id, separate
	 * from appModel.appId.
	 */
	private long appId;
	private PopViewDialog popDialog;
	private SimpleAppModel appModel = null;
	// 应用
	private AstApp app;

	/**
	 * Short mode by default, so INSTALLED shows the open action until setMode(2) is called.
	 */
	private int mode = shortMode; // 普通模式

	public AppDetailDownloadButton(AppDetailHost host) {
		super(host);
		// A placeholder until bind replaces it with the caller's StatInfo; bind then writes appId
		// into that same object.
		statInfo = new StatInfo();
	}

	@Override
	public void bind(SimpleAppModel model, long topicId, boolean commentAllowed, PopViewDialog popViewDialog,
			StatInfo statInfo, Bundle activityCreateBundle, boolean hasCommented, Context cxt) {
		context = cxt;
		app = AstApp.getInstance();
		this.commentAllowed = commentAllowed;
		appModel = model;
		appId = topicId;
		this.popDialog = popViewDialog;
		this.statInfo = statInfo;
		this.statInfo.appId = topicId;

		// For SDKUNSUPORT the button shows the unsupported tip in the apk-size color and skips
		// listener registration, so the manager never sends it state updates.
		AppState state = getAppState(model);
		if (AppState.SDKUNSUPORT == state) {
			showTip(cxt.getString(R.string.unsupported));
			setTipTextColor(cxt.getResources().getColor(R.color.apk_size));
		} else {
			AppStateListenerManager.getInstance().registerListener(appModel.getPackageName(), this);
			updateButtonState(state);
			setButtonVisible(false);
		}

	}

	@Override
	public void onStateChanged(String packageName, AppState state) {
		// Looks the task up by package name; a missing task yields null, which
		// refreshDownloadState sends to applyDownloadState.
		DownloadInfo info = DownloadProxy.getInstance().getTask(packageName);
		refreshDownloadState(info, state);
	}

	@Override
	public int getDetailPageId() {
		return 1002;
	}

	private void updateButtonState(AppState state) {
		SimpleAppModel app = appModel;

		// A null model or empty package name shows the illegal-data tip and skips the task lookup.
		String packageName = app != null ? app.getPackageName() : null;
		if (!TextUtils.isEmpty(packageName)) {

			AppState newState = state;

			// Null or ILLEGAL states are recomputed from the model before routing.
			if (newState == null || newState == AppState.ILLEGAL) {
				newState = getAppState(app);
			}

			DownloadInfo downloadInfo = DownloadProxy.getInstance().getTaskForApp(app);
			refreshDownloadState(downloadInfo, newState);
		} else {
			showTip(context.getResources().getString(R.string.illegal_data));
		}
	}

	@Override
	public void handleUIEvent(Message msg) {
		switch (msg.what) {

		// Event 1015 recomputes the state for the bound model; before bind the event is ignored.
		case 1015:
			if (appModel != null) {
				updateButtonState(getAppState(appModel));
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void applyDownloadState(DownloadInfo downloadInfo, AppState state) {
		// Active download states clear the background and hide the icon so progress is shown
		// instead.
		if (state == AppState.DOWNLOADING || state == AppState.FAIL || state == AppState.PAUSED
				|| state == AppState.QUEUING) {
			// Without a task or progress object only the text below is updated.
			if (downloadInfo != null && downloadInfo.progress != null) {
				setBackgroundRes(0);
				showIconButton(false, R.drawable.btn_green_selector);
				// Total is 0 in both cases. The first value is either the minimum shown percent or
				// the percent, chosen the same way as in showDownloadPercent.
				if (isDownloadInProgress(downloadInfo, state)) {
					updateProgress(downloadInfo.progress.threshold, 0);
				} else {
					updateProgress(SimpleDownloadInfo.getProgressPercent(downloadInfo), 0);
				}
			}
		} else if (state == AppState.INSTALLED) {
			updateProgress(0, 100);
			showIconButton(true, R.drawable.btn_green_selector);
		} else if (state == AppState.DOWNLOADED) {
			updateProgress(0, 0);
			showIconButton(true, R.drawable.btn_green_selector);
		} else if (state == AppState.INSTALLING) {
			updateProgress(0, 100);
			showIconButton(true, R.drawable.btn_green_selector);
		} else {
			updateProgress(0, 100);
			showIconButton(true, R.drawable.btn_green_selector);
		}
		// Text is refreshed for every state, after the progress and icon changes above.
		updateTextForState(state);
	}

	@Override
	public String getTag() {
		if (appModel != null) {
			// For example, appId 42 with scene 2001 gives "42|2001".
			return appModel.appId + "|" + statInfo.scene;
		} else {
			return "";
		}
	}

	@Override
	public void onClick() {
		AppState state = getAppState(appModel);
		if (AppState.SDKUNSUPORT == state) {
			Toast.makeText(context, context.getResources().getString(R.string.canot_support_sofrware), Toast.LENGTH_SHORT).show();
		} else {

			// Reuses the existing task or builds one from the model and statInfo, and stamps the
			// current page id into its statistics before any action.
			DownloadInfo downloadInfo = DownloadProxy.getInstance().getTaskForApp(appModel);
			if (downloadInfo == null) {
				downloadInfo = DownloadInfo.fromAppModel(appModel, statInfo);
			}
			downloadInfo.updateStat(getPageId(), statInfo);

			// With an empty package name no action is taken, though the statistics were already
			// updated.
			if (!TextUtils.isEmpty(appModel.getPackageName())) {

				switch (state) {
				case DOWNLOAD:
				case UPDATE:
					XLog.i("Robin", "HaHaHaHaHa8");
					// DOWNLOAD and UPDATE refresh the detail activity before starting the
					// download, while FAIL and ILLEGAL start it without a refresh.
					refreshActivity(context);
					DownloadMiddleResolver.startDownloadIfNeeded(downloadInfo);
					showDownloadPercent(downloadInfo, state);
					break;

				case FAIL:
				case ILLEGAL:
					XLog.i("Robin", "HaHaHaHaHa7");
					DownloadMiddleResolver.startDownloadIfNeeded(downloadInfo);
					showDownloadPercent(downloadInfo, state);
					break;

				case DOWNLOADED:
					// 这里启动安装
					DownloadMiddleResolver.installApkTask(downloadInfo);
					showTip(context.getResources().getString(R.string.install));
					break;
				case QUEUING:
					// QUEUING and DOWNLOADING both go through pauseOrRemoveDownload, keyed by the
					// task title.
					DownloadMiddleResolver.pauseOrRemoveDownload(downloadInfo.title);
					showTip(context.getResources().getString(R.string.pause));

					break;
				case DOWNLOADING:
					DownloadMiddleResolver.pauseOrRemoveDownload(downloadInfo.title);
					showTip(context.getResources().getString(R.string.continuing));

					break;
				case PAUSED:
					// PAUSED clears the auto-update flag and redraws the percent; this branch does
					// not call startDownloadIfNeeded.
					DownloadMiddleResolver.clearAutoUpdateFlag(downloadInfo);
					showDownloadPercent(downloadInfo, state);

					break;
				case INSTALLED:
					// Same rule as the INSTALLED tip. The comment branch casts context to
					// AppDetailActivity, so it requires the button to be bound to that activity.
					if (commentAllowed || mode == shortMode) {
						DownloadMiddleResolver.launchAppFromTask(downloadInfo);
						showTip(context.getResources().getString(R.string.open));
					} else {
						popDialog.setup(appModel.appId, appId, sourceTag, sourceScene, (AppDetailActivity) context);
						popDialog.show();
						showTip(context.getResources().getString(R.string.comment_detail_write_text));
					}
					break;
				case INSTALLING:
					Toast.makeText(context, R.string.tips_slicent_install, Toast.LENGTH_SHORT).show();
					break;
				case UNINSTALLING:
					Toast.makeText(context, R.string.tips_slicent_uninstall, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		}
	}

	// 只做显示
	private void updateTextForState(AppState state) {
		SimpleAppModel app = appModel;

		AppState newState = state;
		// A state that is still ILLEGAL after recomputation falls to the ILLEGAL case below.
		if (newState == null || newState == AppState.ILLEGAL) {
			newState = getAppState(app);
		}

		switch (newState) {
		case DOWNLOAD:
			if (app.isFirstRelease()) {
				showTip(context.getResources().getString(R.string.jionfirstrelease) + " "
						+ MemoryUtils.formatSizeM(app.size));
			} else if (app.isBeta()) {
				showTip(context.getResources().getString(R.string.jionbeta) + " " + MemoryUtils.formatSizeM(app.size));
			} else if (app.isBetaTest()) {
				showTip(context.getResources().getString(R.string.jionbeta) + " " + MemoryUtils.formatSizeM(app.size));
			} else {
				showTip(context.getResources().getString(R.string.download) + " " + MemoryUtils.formatSizeM(app.size));
			}
			break;
		case DOWNLOADING:
			// Delegates to updateDownloadState, which looks up the task again and shows either the
			// download text or a percent.
			updateDownloadState();
			break;
		case QUEUING:
			showTip(context.getResources().getString(R.string.queuing));
			break;
		case DOWNLOADED:
			showTip(context.getResources().getString(R.string.quick_install));
			break;
		case INSTALLING:
			showTip(context.getResources().getString(R.string.installing));
			break;
		case UNINSTALLING:
			showTip(context.getResources().getString(R.string.uninstalling));
			break;
		case INSTALLED:
			if (commentAllowed || mode == shortMode) {
				showTip(context.getResources().getString(R.string.open));
			} else {
				showTip(context.getResources().getString(R.string.comment_detail_write_text));
			}
			break;
		case UPDATE:
			// A slim update shows the full and slim sizes as two details; if either formats to an
			// empty string, showTipWithDetails shows nothing.
			if (app.isSlimUpdate()) {
				showTipWithDetails(context.getResources().getString(R.string.slim_update),
						MemoryUtils.formatSizeM(app.size), MemoryUtils.formatSizeM(app.slimSize));
			} else {
				showTip(context.getResources().getString(R.string.update) + " " + MemoryUtils.formatSizeM(app.size));
			}
			break;
		case PAUSED:
		case FAIL:
			showTip(context.getResources().getString(R.string.continuing));
			break;
		case ILLEGAL:
			showTip(context.getResources().getString(R.string.download) + " " + MemoryUtils.formatSizeM(app.size));
			break;
		case SDKUNSUPORT:
			showTip(context.getResources().getString(R.string.unsupported));
			break;
		default:
			showTip(context.getResources().getString(R.string.download) + " " + MemoryUtils.formatSizeM(app.size));
			break;
		}
	}

	@Override
	public void updateState(boolean commentAllowed, AppState state, String sourceTag, int sourceScene) {
		// commentAllowed is updated before the redraw so the INSTALLED text uses the new value;
		// tag and scene are stored afterwards because only a later click reads them.
		this.commentAllowed = commentAllowed;
		updateTextForState(state);
		this.sourceTag = sourceTag;
		this.sourceScene = sourceScene;
	}

	/**
	 * 设置mode，只接受shortMode和longMode
	 */
	@Override
	public void setMode(int mode) {
		// Ignored for unsupported apps; values outside 1..2, such as 0 or 3, leave the mode
		// unchanged.
		AppState state = getAppState(appModel);
		if (state != null && AppState.SDKUNSUPORT == state) {
			return;
		}

		if (mode > longMode || mode < shortMode) {
			return;
		}
		this.mode = mode;

		// Redraws the text only once a model is bound.
		if (appModel != null) {
			updateTextForState(getAppState(appModel));
		}
	}

	@Override
	public int getMode() {
		return mode;
	}

	@Override
	public SimpleAppModel getAppModel() {
		return appModel;
	}

	@Override
	protected AppState getAppState(SimpleAppModel appmodel) {
		return AppStateCalculator.getAppState(appmodel);
	}
	
	// 生命周期
	@Override
	public void onResume() {
		SimpleAppModel app = appModel;
		if (app != null) {
			AppState state = getAppState(app);
			// Registers again on each resume and redraws from a freshly computed state, so changes
			// made while paused are shown.
			AppStateListenerManager.getInstance().registerListener(app.getPackageName(), this);
			updateButtonState(state);
		}

		// this.app is assigned only in bind, so bind must run before onResume; event 1015 is
		// received only between onResume and onPause.
		this.app.getChannelObserver().addUIEventListener(1015, this);
	}

	@Override
	public void onPause() {
		app.getChannelObserver().removeUIEventListener(1015, this);
	}

	@Override
	public void onDestroy() {
		app.getChannelObserver().removeUIEventListener(1051, this);
		app.getChannelObserver().removeUIEventListener(1052, this);
		// Drops the per-package state listener registered in bind and onResume.
		if (appModel != null) {
			AppStateListenerManager.getInstance().unregisterListener(appModel.getPackageName(), this);
		}
	}

}
