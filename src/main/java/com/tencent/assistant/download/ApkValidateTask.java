/*
 * Validates a finished download for one package on a background thread. On success it marks the
 * stored task as succeeded, reports whether the apk is intact and posts event 1005 so the resolver
 * installs it. On failure it passes the package to DownloadMiddleResolver.onDownloadFailed for
 * retry handling.
 */
package com.tencent.assistant.download;

import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.beacon.event.UserAction;

class ApkValidateTask
  implements Runnable
{
  final DownloadMiddleResolver resolver;
  final String packageName;

  ApkValidateTask(DownloadMiddleResolver resolver, String packageName)
  {
    this.resolver = resolver;
    this.packageName = packageName;
  }

  @Override
  public void run()
  {
    // An empty package name does nothing: no validation and no message.
    if (!TextUtils.isEmpty(this.packageName))
    {
      if (DownloadMiddleResolver.validateApkWithGuard(this.packageName))
      {
        DownloadInfo downloadInfo = DownloadProxy.getInstance().getTask(this.packageName);
        if (downloadInfo != null) {
          // resumePos receives the current wall-clock time in milliseconds here, not a byte
          // offset.
          downloadInfo.resumePos = System.currentTimeMillis();
          downloadInfo.state = SimpleDownloadInfo.DownloadState.SUCC;
          DownloadProxy.getInstance().saveTask(downloadInfo);
          UserAction.onUserAction("apk_valid_after_download", !ApkUtil.isBrokenWithoutReport(AstApp.getInstance(), downloadInfo.getAppFilePath()), -1L, -1L, null, false);

          // No 1005 is posted when the task has disappeared since validation, so nothing gets
          // installed.
          DownloadMiddleResolver.messageHandler.sendMessage(DownloadMiddleResolver.messageHandler.obtainMessage(1005, this.packageName));
        }
      }
      else {
        DownloadMiddleResolver.onDownloadFailed(this.packageName);
      }
    }
  }
}
