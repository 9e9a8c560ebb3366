/*
 * Shows the short app_can_open_error toast; launchApp posts it to the main handler so it runs on
 * the UI thread.
 */
package com.tencent.assistant.download;

import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;

final class OpenErrorToastTask
  implements Runnable
{
  @Override
  public void run()
  {
    Toast.makeText(AstApp.getInstance(), AstApp.getInstance().getText(R.string.app_can_open_error), Toast.LENGTH_SHORT).show();
  }
}
