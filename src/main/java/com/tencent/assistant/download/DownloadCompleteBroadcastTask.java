/*
 * Announces a completed download to other apps. It builds a small JSON description of the task,
 * encrypts it with DesCipher under a key that changes every clock hour, and broadcasts it as the
 * byte-array extra "di". Any exception prints its trace and no broadcast is sent.
 */
package com.tencent.assistant.download;

import android.content.Intent;

import com.qq.AppService.AstApp;

import qd.tencent.assistant.e.DesCipher;

class DownloadCompleteBroadcastTask
  implements Runnable
{
  final DownloadMiddleResolver resolver;
  final DownloadInfo downloadInfo;

  DownloadCompleteBroadcastTask(DownloadMiddleResolver resolver, DownloadInfo downloadInfo)
  {
    this.resolver = resolver;
    this.downloadInfo = downloadInfo;
  }

  @Override
  public void run()
  {
    Intent intent = new Intent("qqplaza.intent.action.APP_DOWNLOAD_COMPLETE");
    // Whole hours since the epoch; because index j*2+1 must stay under 24, this count may have at
    // most 12 digits.
    String ts = String.valueOf(System.currentTimeMillis() / 3600000L);
    // placeholder for the 24-byte key; odd positions are overwritten with the current hour digits
    byte[] desKey = new byte[24];
    byte[] integra = ts.getBytes();

    for (int j = 0; j < integra.length; j++) {
      desKey[(j * 2 + 1)] = integra[j];
    }

    try
    {
      // Backslashes are escaped before quotes so the backslash added in front of each quote is not
      // doubled; downloadType is 1 for allocated tasks, else 0.
      String content = "{\"packageName\":\"" + this.downloadInfo.packageName + "\"" + "," + "\"versionCode\":" + "\"" + this.downloadInfo.versionCode + "\"" + "," + "\"appName\":" + "\"" + this.downloadInfo.appName.replace("\\", "\\\\").replace("\"", "\\\"") + "\"" + "," + "\"downloadType\":" + "\"" + (this.downloadInfo.isAllocated() ? 1 : 0) + "\"" + "}";
      DesCipher desencrypt = new DesCipher(desKey);

      byte[] byteContent = content.getBytes("UTF-8");
      byte[] utfEncrypt = desencrypt.encrypt(byteContent);
      intent.putExtra("di", utfEncrypt);
      AstApp.getInstance().sendBroadcast(intent);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
