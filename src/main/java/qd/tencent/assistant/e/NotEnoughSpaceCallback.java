/*
 * Holds the activity and download ticket behind the low-space prompt. onShow shows a toast and
 * reports event 5003. onHide starts SpaceCleanActivity for that ticket and reports event 5002,
 * with both steps using the stored activity.
 */
package qd.tencent.assistant.e;

import android.content.Intent;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.ViewItem;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.report.ReportManager;

import tencent.assistant.shortcut.AnalyticsHelper;
import app.tencent.assistant.activity.SpaceCleanActivity;

final class NotEnoughSpaceCallback extends ViewItem {

	final String downloadTicket;
	final BaseActivity activity;

	NotEnoughSpaceCallback(BaseActivity activity, String downloadTicket) {
	    this.activity = activity;
	    this.downloadTicket = downloadTicket;
    }

	@Override
	public void onBind() {
	}

	@Override
	public void onShow() {
		// The toast uses the application's base context, so it does not depend on the activity
		// being alive.
		Toast.makeText(AstApp.getInstance().getBaseContext(), R.string.not_enough_install_failed, Toast.LENGTH_SHORT).show();
		if (activity !=null) {
			ReportManager.getInstance().report(activity.getActivityPageId(), activity
					.getActivityPageId(), "", 5003,
					(byte) 1, null);
		}
	}

	@Override
	public void onHide() {
		try {
			if(activity != null) {
				Intent intent = new Intent(activity, SpaceCleanActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				// Passes the ticket and the calling page id as extras, and starts the screen for a
				// result with request code 200.
				intent.putExtra(
						"key_download_ticket",
						downloadTicket);
				intent.putExtra("preActivityTagName", activity.getActivityPageId());
				activity.startActivityForResult(intent,
						200);
				ReportManager.getInstance().report(
						activity.getActivityPageId(),
						activity.getActivityPageId(),
						"", 5002, (byte) 1,
						null);
			}
		} catch (Exception e) {
			// A failure to start the screen is reported through AnalyticsHelper instead of
			// propagating, and the 5002 report is then skipped.
			AnalyticsHelper.reportCaughtException(e,e.getMessage());
		}
	}
}
