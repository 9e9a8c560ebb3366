/*
 * Lazily creates a single shared Handler named "DownLogicHandler" and returns the same one to
 * every caller.
 */
package qd.tencent.assistant.e;

import android.os.Handler;

import com.tencent.assistant.utils.HandlerUtils;

/**
 * 持有下载逻辑handler的类
 */

public abstract class DownLogicHandlerHolder {

	
	private static Object lock = new Object();

	/**
	 * The unlocked check skips locking once the handler exists; the check inside the lock stops
	 * two threads from both creating it.
	 */
	public static Handler getDownLogicHandler() {
		
		if(handler != null)
			return handler;
		
		synchronized (lock) {
			if(handler == null) {
				handler = HandlerUtils.getHandler("DownLogicHandler");
			}
		}
		
		return handler;
	}
	
	private static Handler handler = null;
}
