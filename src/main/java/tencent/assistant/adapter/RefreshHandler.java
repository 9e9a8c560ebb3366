/*
 * Handler, bound to the looper of the thread that creates it, that refreshes ApkDelAdapter on
 * message 100; every other message is ignored.
 */
package tencent.assistant.adapter;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler
{
	final ApkDelAdapter adapter;

	RefreshHandler(ApkDelAdapter paramApkDelAdapter)
	{
		adapter = paramApkDelAdapter;
	}

	@Override
	public void handleMessage(Message paramMessage)
	{
		switch (paramMessage.what)
		{
			case 100:
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
	}
}
