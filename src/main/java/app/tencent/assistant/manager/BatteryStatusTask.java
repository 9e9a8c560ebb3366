package app.tencent.assistant.manager;

import android.content.Intent;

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
         // Status 2 is BatteryManager's charging value. A missing status defaults to 1, which
         // reads as not charging, and a missing level reads as 0.
         if(this.intent.getIntExtra("status", 1) == 2) {
            charging = true;
         } else {
            charging = false;
         }

         this.manager.isCharging = charging;
         this.manager.batteryLevel = this.intent.getIntExtra("level", 0);
      }

   }
}
