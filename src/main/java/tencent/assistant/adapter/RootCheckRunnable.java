package tencent.assistant.adapter;

import android.os.Message;

import com.tencent.assistant.component.SwitchButton;
import com.tencent.assistant.silentinstall.RootUtils;

/**
 * Checks root access and posts the result as message 1. The switch travels as obj.
 */
class RootCheckRunnable
  implements Runnable
{
  final SettingAdapter adapter;
  final SwitchButton switchButton;

  RootCheckRunnable(SettingAdapter paramSettingAdapter, SwitchButton paramSwitchButton)
  {
    adapter = paramSettingAdapter;
    switchButton = paramSwitchButton;
  }

  @Override
  public void run()
  {
    // rootChecking stays true for the whole check.
    adapter.rootChecking = true;
    boolean rooted = RootUtils.hasRootAccess();
    Message localMessage = adapter.handler.obtainMessage();
    localMessage.obj = this.switchButton;
    localMessage.what = 1;
    if (rooted)
      localMessage.arg1 = 1;
    else
      localMessage.arg1 = 0;
    // Drops any queued result so only the newest check is delivered.
    adapter.handler.removeMessages(1);
    adapter.handler.sendMessage(localMessage);
    adapter.rootChecking = false;
  }
}
