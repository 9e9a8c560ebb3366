/*
 * Sets up the analytics and crash-report SDKs once per process and reorders app lists by install
 * state. initAnalytics checks a static flag, configures UserAction and CrashReport, then passes
 * the login uin to setUserId. reportCaughtException sends handled errors to the same crash
 * reporter. The three list methods share one in-place pass that visits each app once with a
 * separate read index and moves or drops apps based on AppStateCalculator.
 */
package tencent.assistant.shortcut;

import android.content.Context;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.Global;
import com.tencent.assistant.login.LoginManager;
import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppStateCalculator;
import com.tencent.assistant.utils.XLog;
import com.tencent.beacon.event.UserAction;
import com.tencent.feedback.eup.CrashReport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AnalyticsHelper {
	/**
	 * Set only after every init step has returned, so a call that throws part-way leaves it false
	 * and the next call retries the whole sequence.
	 */
	private static boolean initialized = false;

	public static final void initAnalytics(Context context) {
		initAnalytics(context, false);
	}

	public static final void initAnalytics(Context context, boolean forceInit) {
		try {
			// forceInit repeats every step even after a successful run.
			if (!initialized || forceInit) {
				boolean isDebugVersion = Global.isDevBuild();
				UserAction.setLogAble(isDebugVersion, false);
				UserAction.initUserAction(context);
				CrashReport.initCrashReport(AstApp.getInstance());
				UserAction.setChannelID(Global.getChannelId());
				String uin = LoginManager.getUin();
				setUserId(uin);
				initialized = true;
			}
		} catch (Exception e) {
		}
	}

	public static void setUserId(String uid) {
		XLog.d("uid", uid);
		// Null and empty uids both fall back to the fixed id "10000", so UserAction always
		// receives a non-empty id.
		if (!TextUtils.isEmpty(uid)) {
			UserAction.setUserID(uid);
		} else {
			UserAction.setUserID("10000");
		}
	}

	public static void reportCaughtException(Throwable e, String description) {
		XLog.e("uploadCatchedException", description, e);
		// The current thread is reported as the source, and an empty or null description becomes
		// "catched exception".
		CrashReport.handleCatchException(Thread.currentThread(), e,
				TextUtils.isEmpty(description) ? "catched exception"
						: description, null);
	}

	public static void sortGroupedApps(
			Map<AppGroupInfo, ArrayList<SimpleAppModel>> grouppedapps) {
		for (Map.Entry<AppGroupInfo, ArrayList<SimpleAppModel>> e : grouppedapps
				.entrySet()) {
			XLog.v("GroupList", e.getKey().getGroupName() + "我是分界线------------------");
			ArrayList<SimpleAppModel> appModels = e.getValue();
			XLog.v("GroupList", "size1 : " + appModels.size());
			XLog.v("GroupList", "-------------------------------");
			// j is the read position: moving an installed app to the tail shifts the next
			// unvisited app into slot j, so j advances only for apps that stay. Looping the
			// original size visits each app once, e.g. [I1, N, I2] becomes [N, I1, I2].
			int j = 0;
			for (int i = 0, size = appModels.size(); i < size; i++) {
				SimpleAppModel app = appModels.get(j);
				if (AppConst.AppState.INSTALLED == AppStateCalculator
						.getAppState(app)) {
					appModels.remove(j);
					appModels.add(app);
				} else {
					j++;
				}
				XLog.v("GroupList", app.appName);
				XLog.v("GroupList", "mystate: "
						+ AppStateCalculator.getAppState(app));
			}
		}
	}

	public static void moveInstalledAppsToEnd(List<SimpleAppModel> apps) {
		// Same pass as the per-group loop in sortGroupedApps, applied to one list.
		int j = 0;
		XLog.v("GroupList", "size1 : " + apps.size());
		XLog.v("GroupList", "-------------------------------");
		for (int i = 0, size = apps.size(); i < size; i++) {
			SimpleAppModel app = apps.get(j);
			if (AppConst.AppState.INSTALLED == AppStateCalculator.getAppState(app)) {
				apps.remove(j);
				apps.add(app);
			} else {
				j++;
			}
			XLog.v("GroupList", app.appName);
			XLog.v("GroupList", "mystate: " + AppStateCalculator.getAppState(app));
		}
	}

	public static void reorderDownloadableApps(List<SimpleAppModel> apps) {
		int j = 0;
		XLog.v("GroupList", "size1 : " + apps.size());
		XLog.v("GroupList", "-------------------------------");
		for (int i = 0, size = apps.size(); i < size; i++) {
			SimpleAppModel app = apps.get(j);
			// Update, paused, downloading and downloaded apps go to the tail in order, installed
			// apps are dropped and the rest stay in front, e.g. [U, I, N] becomes [N, U]. Both
			// cases shift the next unvisited app into slot j.
			if (AppConst.AppState.UPDATE == AppStateCalculator.getAppState(app)
					|| AppConst.AppState.PAUSED == AppStateCalculator
							.getAppState(app)
					|| AppConst.AppState.DOWNLOADING == AppStateCalculator
							.getAppState(app)
					|| AppConst.AppState.DOWNLOADED == AppStateCalculator
							.getAppState(app)) {
				apps.remove(j);
				apps.add(app);
			} else if (AppConst.AppState.INSTALLED == AppStateCalculator
					.getAppState(app)) {
				apps.remove(j);
			} else {
				j++;
			}
			XLog.v("GroupList", app.appName);
			XLog.v("GroupList", "mystate: " + AppStateCalculator.getAppState(app));
		}
	}
}
