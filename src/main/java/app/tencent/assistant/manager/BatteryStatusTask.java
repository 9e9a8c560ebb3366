/*
 * Copies the charging flag and battery level from a battery-changed broadcast into
 * PhoneStatusManager's fields; any other intent action leaves them untouched. As a Runnable, it
 * writes those fields on whichever thread executes it.
 */
package app.tencent.assistant.manager;

import android.content.Intent;
import android.os.BatteryManager;

class BatteryStatusTask implements Runnable {
   final Intent intent;
   final PhoneStatusManager manager;

   BatteryStatusTask(PhoneStatusManager manager, Intent intent) {
      this.manager = manager;
      this.intent = intent;
   }

   @Override
   public void run() {
      if(this.intent.getAction().equals("android.intent.action.BATTERY_CHANGED")) {
         boolean charging;
         // A missing status reads as unknown, so not charging, and a missing level reads as 0.
         if(this.intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN) == BatteryManager.BATTERY_STATUS_CHARGING) {
            charging = true;
         } else {
            charging = false;
         }

         this.manager.isCharging = charging;
         this.manager.batteryLevel = this.intent.getIntExtra("level", 0);
      }

   }
}
