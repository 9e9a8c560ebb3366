/*
 * Calls the ViewItem's onBind whenever the dialog is cancelled, for example by the back key or an
 * outside tap.
 */
package qd.tencent.assistant.e;

import android.content.DialogInterface;

import com.tencent.assistant.ViewItem;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
	
	final ViewItem callback;
	
	DialogCancelListener(ViewItem callback) {
		this.callback = callback;
	}

    @Override
    public void onCancel(DialogInterface dialog) {
        callback.onBind();
    }
}
