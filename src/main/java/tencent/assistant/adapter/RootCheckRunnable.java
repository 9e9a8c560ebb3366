/*
 * Runnable that checks for root access while the adapter's rootChecking flag is set. It then sends
 * the result to the adapter's handler as message 1, with arg1 set to 1 or 0 and the switch button
 * attached.
 */
package tencent.assistant.adapter;

import android.os.Message;

import com.tencent.assistant.component.SwitchButton;
import com.tencent.assistant.silentinstall.RootUtils;

class RootCheckRunnable
  implements Runnable
{
  final SettingAdapter adapter;
  final SwitchButton switchButton;

  RootCheckRunnable(SettingAdapter adapter, SwitchButton switchButton)
  {
    this.adapter = adapter;
    this.switchButton = switchButton;
  }

  @Override
  public void run()
  {
    adapter.rootChecking = true;
    boolean rooted = RootUtils.hasRootAccess();
    Message msg = adapter.handler.obtainMessage();
    msg.obj = this.switchButton;
    msg.what = 1;
    if (rooted)
      msg.arg1 = 1;
    else
      msg.arg1 = 0;
    // Any earlier result still queued is dropped, so only the latest check is delivered.
    adapter.handler.removeMessages(1);
    adapter.handler.sendMessage(msg);
    adapter.rootChecking = false;
  }
}
