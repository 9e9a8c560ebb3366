package qd.tencent.assistant.e;

import android.content.DialogInterface;

import com.tencent.assistant.ViewItem;

final class CancelClickListener implements DialogInterface.OnCancelListener {
	
	final ViewItem callback;
	
	CancelClickListener(ViewItem callback) {
		this.callback = callback;
	}

    @Override
    public void onCancel(DialogInterface dialog) {
        callback.onBind();
    }
}
