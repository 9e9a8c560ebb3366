/*
 * Passes one operating response to the table's update method;
 * OperatingRecommendManager.saveOperating runs it on a background thread after a popup is picked.
 */
package app.tencent.assistant.manager;

import com.tencent.assistant.protocol.jce.OperatingResponseInfo;

class OperatingSaveTask implements Runnable {
   final OperatingRecommendManager manager;
   final OperatingResponseInfo info;

   OperatingSaveTask(OperatingRecommendManager manager, OperatingResponseInfo info) {
      this.manager = manager;
      this.info = info;
   }

   @Override
   public void run() {
      OperatingRecommendManager.operatingCache.update(this.info);
   }
}
