/*
 * On a left-button click, calls the ViewItem's onShow and then dismisses the dialog; with a null
 * callback the click does nothing and the dialog stays open.
 */
package qd.tencent.assistant.e;

import android.app.Dialog;
import android.view.View;

import com.tencent.assistant.ViewItem;

final class LeftButtonClickListener implements View.OnClickListener {
	
	final ViewItem callback;
	final Dialog dialog;
	
	LeftButtonClickListener(ViewItem callback, Dialog dialog) {
		this.callback = callback;
		this.dialog = dialog;
	}

    @Override
    public void onClick(View v) {
        if (callback != null) {
        	callback.onShow();
        	dialog.dismiss();
        }
    }
}
