/*
 * Receives the result of a root access check as message 1, with arg1 set to 1 on success and the
 * switch button in obj. It stores the outcome in AppConfig and shows a long toast saying whether
 * root was granted.
 */
package tencent.assistant.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.component.SwitchButton;

class RootCheckHandler extends Handler
{
	final SettingAdapter adapter;

	RootCheckHandler(SettingAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
				SwitchButton switchButton = (SwitchButton) msg.obj;
				int textId;
				boolean granted;
				if (msg.arg1 == 1)
				{
					textId = R.string.toast_root_request_succ;
					granted = true;
					AppConfig.getInstance().setRootInstallEnabled(true);
				}
				else
				{
					// On failure the switch is turned back off and the root install setting is
					// left as it was; only success enables it.
					switchButton.setSwitchState(false);
					textId = R.string.toast_root_request_fail;
					granted = false;
				}
				AppConfig.getInstance().setRootGranted(granted);
				Toast.makeText(adapter.context, adapter.context.getResources().getString(textId), Toast.LENGTH_LONG).show();
				break;
			default:
				break;
		}
	}
}
