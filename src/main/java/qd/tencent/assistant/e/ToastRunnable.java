/*
 * Shows a long toast formatted from the download_taost_installed_suc_delete_package string with
 * message inserted; ToastUtils posts it to the main thread.
 */
package qd.tencent.assistant.e;

import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;

final class ToastRunnable implements Runnable {
    
	final String message;
	
	ToastRunnable(String message) {
		this.message = message;
	}
	
	@Override
	public void run() {
	    Toast.makeText(AstApp.getInstance(), AstApp.getInstance().getResources().getString(R.string.download_taost_installed_suc_delete_package,message),Toast.LENGTH_LONG).show();
    }
}
