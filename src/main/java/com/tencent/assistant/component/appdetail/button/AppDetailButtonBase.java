/*
 * Drives the action button on an app-detail page by turning an app's AppState into display calls
 * (progress, icon, tip text) that it forwards to an AppDetailCallback. Subclasses own the app
 * model, compute its state and store context and mode, while the base supplies shared display
 * logic. refreshDownloadState is the routing point: a running download goes to the generic
 * applyAppState, and anything else, including no task at all, goes to the subclass's
 * applyDownloadState. showDownloadPercent and isDownloadInProgress decide whether the tip shows
 * the real percent or the task's progress threshold. Context is read without a null check, so a
 * subclass must set it before any display path runs.
 */
package com.tencent.assistant.component.appdetail.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.PopViewDialog;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.utils.MemoryUtils;

/**
 * 
 *按钮基类，统一封装接口方法
 */
public abstract class AppDetailButtonBase {

	/**
	 * Read by applyAppState for the INSTALLED case: when true, or in short mode, the tip offers to
	 * open the app, otherwise it offers to write a comment. Subclasses set it in bind and
	 * updateState.
	 */
	protected boolean commentAllowed;

	/**
	 * Set by the subclass (in bind) and dereferenced directly by applyAppState and
	 * showDownloadPercent, so those must not run before it is assigned.
	 */
	protected Context context;

	/**
	 * Supplies the activity for getPageId and receives refreshHost; refreshHost uses it without a
	 * null check.
	 */
	protected AppDetailHost host;

	/**
	 * Stored by subclasses in updateState and later handed to the comment dialog on click.
	 */
	protected int sourceScene;
	protected String sourceTag;
	
	public void setSourceScene(int sourceScene) {
		this.sourceScene = sourceScene;
	}

	public AppDetailButtonBase(AppDetailHost host) {
		this.host = host;
	}

	/**
	 * 详情页面中按钮通用统计接口
	 */
	public String getTag() {
		// Default statistics tag; subclasses override it with an id-based tag.
		return "";
	}

	/**
	 * 详情页面中按钮通用统计接口
	 */
	public int getPageId() {
		// Takes the page id from the hosting activity only when it is a BaseActivity; with no
		// host, no activity or another activity type, the fallback 2008 is returned.
		if (host != null && host.activity != null && host.activity instanceof BaseActivity) {
			return ((BaseActivity) host.activity).getActivityPageId();
		}
		// 默认页面ID
		return 2008;
	}

	/**
	 * 初始化按钮状态
	 * 
	 */
	public abstract void bind(SimpleAppModel model, long topicId, boolean commentAllowed,
			PopViewDialog popViewDialog, StatInfo statInfo, Bundle activityCreateBundle, boolean hasCommented,
			Context context);

	/**
	 * 更新按钮
	 * 
	 */
	public abstract void updateState(boolean commentAllowed, AppConst.AppState state, String sourceTag, int sourceScene);

	/**
	 * 设置mode
	 * 
	 */
	public abstract void setMode(int mode);

	public abstract int getMode();

	/**
	 * 获得对应的AppModel
	 * 
	 */
	public abstract SimpleAppModel getAppModel();

	/**
	 * 按钮被点击的处理
	 */
	public abstract void onClick();
	
	protected abstract AppState getAppState(SimpleAppModel appModel);
	
	/**
	 * Receives every display update; while it is null, each forwarding helper below does nothing.
	 */
	protected AppDetailCallback callback;
	
	public void setCallback(AppDetailCallback callback) {
		this.callback = callback;
	}

	/**
	 * Only stored and returned here; it does not change the callback's button, which
	 * setButtonEnabled does.
	 */
	private boolean enabled = false;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
	
	/**
	 * 刷新详情页Activity
	 * @param context
	 */
	protected void refreshActivity(Context context) {
		// Has effect only when the given context is an AppDetailActivity; any other context, or
		// null, is ignored.
		if (context != null && context instanceof AppDetailActivity) {
			((AppDetailActivity) context).refresh();
		}
	}

	/**
	 * 
	 *更新进度
	 */
	public void updateProgress(int downloaded, int total) {
		if (callback != null) {
			callback.updateProgress(downloaded, total);
		}
	}

	/**
	 * 
	 *显示一个tip
	 */
	public void showTip(String tip) {
		// Null or empty tips are dropped, so the previous tip text stays; style 0 is used as the
		// default style.
		if (callback != null && !TextUtils.isEmpty(tip)) {
			callback.showTipWithStyle(tip, 0);
		}
	}
	
	public void showTipWithStyle(String tip, int style) {
		if (callback != null && !TextUtils.isEmpty(tip)) {
			callback.showTipWithStyle(tip, style);
		}
	}
	
	public void showTipWithDetails(String tip, String detail1, String detail2) {
		// All three strings must be non-empty; if any is empty nothing is shown and the old tip
		// remains.
		if (callback != null && !TextUtils.isEmpty(tip) && !TextUtils.isEmpty(detail1) && !TextUtils.isEmpty(detail2)) {
			callback.showTipWithDetails(tip, detail1, detail2);
		}
	}
	
	public void setTipTextColor(int color) {
		if (callback != null) {
			callback.setTipTextColor(color);
		}
	}
	
	public void setVisibility(int visibility) {
		if (callback != null) {
			callback.setVisibility(visibility);
		}
	}
	
	public void setIcon(Drawable icon) {
		if (callback != null) {
			callback.setIcon(icon);
		}
	}
	
	public void setBackgroundRes(int resId) {
		if (callback != null) {
			callback.setBackgroundRes(resId);
		}
	}
	
	public void setButtonVisible(boolean visible) {
		if (callback != null) {
			callback.setButtonVisible(visible);
		}
	}

	public void setButtonEnabled(boolean enabled) {
		if (callback != null) {
			callback.setButtonEnabled(enabled);
		}
	}

	public void setButtonClickable(boolean clickable) {
		if (callback != null) {
			callback.setButtonClickable(clickable);
		}
	}
	
	public void setButtonChecked(boolean checked) {
		if (callback != null) {
			callback.setButtonChecked(checked);
		}
	}

	public void setText(String text) {
		if (callback != null) {
			callback.setText(text);
		}
	}
	
	public void refreshHost() {
		// Host is used without a null check here, unlike in getPageId.
		host.refreshHost();
	}

	/**
	 * Lifecycle hooks are empty in the base; subclasses override them to register and unregister
	 * their listeners.
	 */
	public void onResume() {
		// do nothing
	}

	public void onPause() {
		// do nothing
	}

	public void onDestroy() {
		// do nothing
	}

	/**
	 * The two accepted mode values, short = 1 and long = 2; the subclass's setMode rejects
	 * anything outside this range.
	 */
	protected final byte longMode = 2;
	protected final byte shortMode = 1;

	protected final int wxIconRes = R.drawable.icon_wx;
	protected final int qqIconRes = R.drawable.icon_qq;

	/**
	 * Showing makes the view VISIBLE and loads the drawable from the application resources; hiding
	 * uses GONE and ignores resId.
	 */
	protected void showIconButton(boolean visible, int resId) {
		if (visible) {
			setVisibility(View.VISIBLE);
			setIcon(AstApp.getInstance().getResources().getDrawable(resId));
		} else {
			setVisibility(View.GONE);
		}
	}

	// 按状态更新显示，仅更新显示相关信息
	protected void applyAppState(DownloadInfo downloadInfo, AppConst.AppState state) {
		// Without a model nothing is updated at all, not even progress.
		SimpleAppModel app = getAppModel();
		if (app == null)
			return;

		// Every branch sets progress first, then shows the same green selector icon, then picks a
		// tip; finished-like states use (0, 100) and the rest (0, 0). UPDATE sets no tip, so the
		// previous text stays.
		switch (state) {
		case DOWNLOADED:
			updateProgress(0, 100);
			showIconButton(true, R.drawable.btn_green_selector);
			showTip(context.getResources().getString(R.string.quick_install));
			break;
		case UPDATE:
			updateProgress(0, 0);
			showIconButton(true, R.drawable.btn_green_selector);
			break;
		case DOWNLOADING:
		case FAIL:
		case PAUSED:
		case QUEUING:
			updateProgress(0, 0);
			showIconButton(true, R.drawable.btn_green_selector);
			showTip(context.getResources().getString(R.string.download));
			break;
		case INSTALLED:
			updateProgress(0, 100);
			showIconButton(true, R.drawable.btn_green_selector);
			// Long mode with comments not allowed is the only combination that shows the
			// write-comment prompt instead of the open text.
			if (commentAllowed || getMode() == shortMode) {
				showTip(context.getResources().getString(R.string.open));
			} else {
				showTip(context.getResources().getString(R.string.comment_detail_write_text));
			}
			break;
		case DOWNLOAD:
			updateProgress(0, 0);
			showIconButton(true, R.drawable.btn_green_selector);
			// Tip precedence is first release, then beta, then beta test, else plain download,
			// each followed by the size from formatSizeM.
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
		case ILLEGAL:
			updateProgress(0, 0);
			showIconButton(true, R.drawable.btn_green_selector);
			showTip(context.getResources().getString(R.string.download) + " " + MemoryUtils.formatSizeM(app.size));
			break;
		case INSTALLING:
			updateProgress(0, 100);
			showIconButton(true, R.drawable.btn_green_selector);
			showTip(context.getResources().getString(R.string.installing));
			break;
		case UNINSTALLING:
			updateProgress(0, 100);
			showIconButton(true, R.drawable.btn_green_selector);
			showTip(context.getResources().getString(R.string.uninstalling));
			break;
		default:
			updateProgress(0, 0);
			showIconButton(true, R.drawable.btn_green_selector);
			showTip(context.getResources().getString(R.string.download) + " " + MemoryUtils.formatSizeM(app.size));
			break;
		}
	}

	protected abstract void applyDownloadState(DownloadInfo downloadInfo, AppConst.AppState state);

	// 根据下载进度更新显示
	protected void updateDownloadState() {
		// A running task shows the plain download text; otherwise the state is recomputed from the
		// model and the tip shows a percent.
		SimpleAppModel app = getAppModel();
		DownloadInfo downloadInfo = DownloadProxy.getInstance().getTaskForApp(app);
		if (downloadInfo != null && downloadInfo.isRunning()) {
			showTip(AstApp.getInstance().getResources().getString(R.string.download));
		} else {
			AppConst.AppState state = getAppState(app);
			showDownloadPercent(downloadInfo, state);
		}
	}

	// download是否处于下载中，用于判断显示下载量还是进度
	protected boolean isDownloadInProgress(DownloadInfo downloadInfo, AppConst.AppState state) {
		// downloadInfo must be non-null. For example, DOWNLOADING with threshold 3 and a 40
		// percent value returns false, so 40 is shown. PAUSED or FAIL count only when totalLength
		// is above 0.
		return ((state == AppState.DOWNLOADING) || (downloadInfo.progress.totalLength > 0 && (state == AppState.PAUSED || state == AppState.FAIL)))
				&& (downloadInfo.progress.threshold > SimpleDownloadInfo.getProgressPercent(downloadInfo));
	}

	// 显示下载量
	protected void showDownloadPercent(DownloadInfo downloadInfo, AppConst.AppState state) {
		// Percent stays 0 when there is no task. Otherwise, for the states that
		// isDownloadInProgress accepts, the shown value is the larger of threshold and real
		// percent: threshold 5 with real 2 shows 5, and real 60 shows 60.
		int percent = 0;
		if (downloadInfo != null) {
			percent = isDownloadInProgress(downloadInfo, state) ? downloadInfo.progress.threshold
					: SimpleDownloadInfo.getProgressPercent(downloadInfo);
		}
		showTip(String.format(context.getResources().getString(R.string.downloading_percent), percent));
	}

	// 给监听器用的更新button信息，或者没有task的情况
	protected final void refreshDownloadState(DownloadInfo downloadInfo, AppConst.AppState state) {
		// Final, so subclasses cannot change the routing; a null task always goes to
		// applyDownloadState.
		if (downloadInfo != null && downloadInfo.isRunning()) {
			applyAppState(downloadInfo, state);
		} else {
			applyDownloadState(downloadInfo, state);
		}
	}

}
