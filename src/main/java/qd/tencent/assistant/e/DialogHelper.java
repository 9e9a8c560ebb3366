/*
 * Shows and builds two-button dialogs on top of DialogUtils. showNotEnoughSpaceDialog checks that
 * the foreground activity can take a dialog, fills a NotEnoughSpaceCallback with strings, hands it
 * to show2BtnDialog and reports the display. createConfirmDialog builds the dialog itself from a
 * ViewItem, wiring the item to the cancel listener and to both button listeners.
 */
package qd.tencent.assistant.e;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.ViewItem;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.TwoButtonDialogView;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.report.ReportManager;
import com.tencent.assistant.utils.DialogUtils;

import app.tencent.assistant.activity.ApkDelActivity;
import app.tencent.assistant.activity.SpaceCleanActivity;

public class DialogHelper extends DialogUtils {

	/**
	 * 显示空间不足警告框
	 * @param context 上下文
	 * @param downloadTicket 下载票据
	 */
	public static void showNotEnoughSpaceDialog(Context context, String downloadTicket) {
		BaseActivity topActivity = AstApp.getCurrentBaseActivity();
		// No prompt appears when there is no context or foreground activity, when that activity is
		// one of the space-cleaning screens, or when it already shows a dialog, so dialogs never
		// stack.
		if (context != null && topActivity != null && !(topActivity instanceof ApkDelActivity)
		    && !(topActivity instanceof SpaceCleanActivity)
				&& (topActivity.getCurrentDialog() == null || !topActivity.getCurrentDialog().isShowing())) {
			DownloadInfo info = DownloadProxy.getInstance().getTask(downloadTicket);
			// The prompt is shown only if the task is unknown or is neither running nor ready, so
			// a download that is still in progress is not interrupted.
			if (info == null || (!info.isRunning() && !info.isReady())) {
				ViewItem item = new NotEnoughSpaceCallback(topActivity, downloadTicket);
				item.title = context.getString(R.string.not_enough_spcae);
				item.message = context.getString(R.string.not_enough_dialog_tips);
				item.leftButtonText = context.getString(R.string.no);
				item.rightButtonText = context.getString(R.string.yes);
				show2BtnDialog(item);
				if (topActivity != null) {
					// Reports event 5001 for the prompt being shown, passing the activity's page
					// id as both page arguments.
					ReportManager.getInstance().report(topActivity.getActivityPageId(), topActivity.getActivityPageId(), "", 5001,
							(byte) 1, null);
				}
			}
		}
	}


	/**
	 * Returns null when the activity is finishing. Otherwise it returns a dialog that is not yet
	 * shown, leaving show() to the caller.
	 */
	public static Dialog createConfirmDialog(Activity activity, ViewItem item) {
		if (activity.isFinishing())
			return null;
		Dialog dialog = new Dialog(activity, R.style.dialog);
		dialog.setCancelable(true);
		// Cancelling with back or a touch outside goes to DialogCancelListener with the same item,
		// separately from the two buttons.
		dialog.setOnCancelListener(new DialogCancelListener(item));
		TwoButtonDialogView view = new TwoButtonDialogView(activity);
		view.setDisplayOption(item.displayOption);
		view.setTitleAndMessage(item.title, item.message);
		if(item.extraContent!=null)
		  view.setExtraContent(item.extraContent);
		LeftButtonClickListener leftClickListener=new LeftButtonClickListener(item, dialog);
		RightButtonClickListener rightClickListener=new RightButtonClickListener(item, dialog);
		view.setButtons(item.leftButtonText, item.rightButtonText,leftClickListener, rightClickListener);
		dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.setOwnerActivity(activity);
		// The layout is set on the window after the content is added, so the dialog fills the
		// screen width and wraps its height.
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return dialog;
	}
}
