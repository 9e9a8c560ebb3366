/*
 * Posts a ToastRunnable to the main handler, so the toast is shown on the UI thread whatever
 * thread calls; a null or empty name shows nothing.
 */
package qd.tencent.assistant.e;

import android.text.TextUtils;

import com.tencent.assistant.utils.HandlerUtils;

public final class ToastUtils {
	
	public static void showToast(final String name) {
		if (!TextUtils.isEmpty(name))
		    HandlerUtils.getMainHandler().post(new ToastRunnable(name));
	}
}
