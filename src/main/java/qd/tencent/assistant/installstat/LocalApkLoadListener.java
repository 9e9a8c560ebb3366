/*
 * When the local APK list finishes loading, starts a task on a temporary thread that runs the
 * owning manager's report.
 */
package qd.tencent.assistant.installstat;

import com.tencent.assistant.localres.callback.LocalApkListenerBase;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.List;

class LocalApkLoadListener extends LocalApkListenerBase {
	
	final InstallStatManager owner;
	
	LocalApkLoadListener(InstallStatManager svr) {
		owner = svr;
	}
	
	@Override
	public void onLocalApkLoaded(List callbackApkInfoList) {
		// 加载完成后再查一次
		TemporaryThreadManager.get().start(new ReportAfterLoadTask(this));
	}
	
}
