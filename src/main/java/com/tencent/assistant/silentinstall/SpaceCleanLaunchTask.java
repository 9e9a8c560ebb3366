/*
 * Runnable that opens SpaceCleanActivity from the current base activity, passing the pending
 * install task and the caller's page id, then records a report event for that page.
 */
package com.tencent.assistant.silentinstall;

import android.content.Intent;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.report.ReportManager;

import app.tencent.assistant.activity.SpaceCleanActivity;

class SpaceCleanLaunchTask implements Runnable
{
	
	final SpaceCleanDialogListener listener;

	SpaceCleanLaunchTask(SpaceCleanDialogListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		BaseActivity baseActivity = AstApp.getCurrentBaseActivity();
		
		// Without a current base activity there is nothing to launch from, so neither the screen
		// nor the report happens.
		if (baseActivity == null)
		{
			return;
		}
		
		Intent intent = new Intent(baseActivity, SpaceCleanActivity.class);
		
		intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		intent.putExtra("key_install_task", listener.task);
		intent.putExtra("preActivityTagName", baseActivity.getActivityPageId());
		
		// Started for a result with request code 200, so the launching activity can match the
		// reply in its onActivityResult.
		baseActivity.startActivityForResult(intent, 200);

		ReportManager.getInstance().report(baseActivity.getActivityPageId(), baseActivity.getActivityPageId(), "", 5002, (byte)1, null);
	}

	
}
