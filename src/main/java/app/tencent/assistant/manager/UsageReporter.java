/*
 * Sends usage events and caught exceptions to reporting libraries. Each report method builds a map
 * of string values and passes it with a fixed event name to reportEvent. reportEvent forwards the
 * map to UserAction.onUserAction together with the constant flags held in the fields. reportCrash
 * hands a throwable to CrashReport, naming the calling thread. Instances come from a lazily
 * created singleton, while crash reporting is static.
 */
package app.tencent.assistant.manager;

import android.text.TextUtils;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.silentinstall.PackageServiceProxy;
import com.tencent.beacon.event.UserAction;
import com.tencent.feedback.eup.CrashReport;

import java.util.HashMap;
import java.util.Map;

import tencent.assistant.shortcut.ChannelPrefs;

public final class UsageReporter {
   private static UsageReporter instance = null;
   private static Object instanceLock = new Object();
   /**
    * Constant arguments for every onUserAction call: true for enabled, false for debug, and -1 for
    * both numeric parameters.
    */
   private final boolean enabled = true;
   private final boolean debugMode = false;
   private final int defaultValue = -1;

   private UsageReporter() {
   }
   
   public static final UsageReporter getInstance() {
      if(instance == null) {
         synchronized(instanceLock) {
            if(instance == null) {
               instance = new UsageReporter();
            }
         }
      }

      return instance;
   }

   private void reportEvent(String eventName, Map params) {
      UserAction.onUserAction(eventName, this.enabled, this.defaultValue, this.defaultValue, params, this.debugMode);
   }

   /**
    * A null throwable is ignored; a null or empty message is replaced with a fixed default text,
    * and the current thread is reported as the source.
    */
   public static void reportCrash(Throwable throwable, String message) {
      if(throwable != null) {
         Thread thread = Thread.currentThread();
         if(TextUtils.isEmpty(message)) {
            message = "catched exception";
         }

         CrashReport.handleCatchException(thread, throwable, message, null);
      }

   }

   /**
    * Uses the throwable's own message; when that is null or empty, the other overload falls back
    * to its default text.
    */
   public static void reportCrash(Throwable throwable) {
      if(throwable != null) {
         reportCrash(throwable, throwable.getMessage());
      }

   }

   public void reportDeleteWiseDownload(int taskOutTimeCount, int notWiseDownloadCount, int fileOutTimeCount) {
      HashMap params = new HashMap(3);
      params.put("countTaskOutTime", String.valueOf(taskOutTimeCount));
      params.put("countNotWiseDownload", String.valueOf(notWiseDownloadCount));
      params.put("countFileOutTime", String.valueOf(fileOutTimeCount));
      this.reportEvent("DeleteWiseDownloadApk", params);
   }

   /**
    * Each boolean setting is sent as 1 or 0, and the root status is sent as its enum ordinal, so
    * reordering that enum changes the reported numbers.
    */
   public void reportUserSettings() {
      HashMap params = new HashMap(3);
      String value;
      if(ChannelPrefs.isAutoUpdateAppRequested()) {
         value = "1";
      } else {
         value = "0";
      }

      params.put("wifiAutoUpdateSwitch", value);
      if(ChannelPrefs.isWifiWiseDownloadSwitchOn()) {
         value = "1";
      } else {
         value = "0";
      }

      params.put("wifiWiseDownloadSwitch", value);
      if(PackageServiceProxy.getInstance().isInstallable()) {
         value = "1";
      } else {
         value = "0";
      }

      params.put("canSlientInstallSwitch", value);
      if(AppConfig.getInstance().isDeleteApkAfterInstall()) {
         value = "1";
      } else {
         value = "0";
      }

      params.put("canDeleteApkAfterInstall", value);
      params.put("isDeviceRoot", String.valueOf(AppConfig.getInstance().getRootStatus().ordinal()));
      this.reportEvent("UserSettings", params);
   }

   public void reportStartWiseDownload(int result) {
      HashMap params = new HashMap(1);
      params.put("startWiseDownloadResult", String.valueOf(result));
      this.reportEvent("StartWiseDownload", params);
   }

   public void reportDownloadNextTask(int result) {
      HashMap params = new HashMap(1);
      params.put("DownloadNextTaskResult", String.valueOf(result));
      this.reportEvent("DownloadNextTask", params);
   }
}
