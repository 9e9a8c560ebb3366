/*
 * Stores a newly received operating response. It inserts the entry and records its receive time
 * through the manager. When the app named in the entry's action URL is already installed, it also
 * passes the entry to update. A null response is skipped.
 */
package app.tencent.assistant.manager;

import com.tencent.assistant.protocol.jce.OperatingResponseInfo;

class OperatingShowTask implements Runnable {
   final OperatingRecommendManager manager;
   final OperatingResponseInfo info;

   OperatingShowTask(OperatingRecommendManager manager, OperatingResponseInfo info) {
      this.manager = manager;
      this.info = info;
   }

   @Override
   public void run() {
      if(this.info != null) {
         OperatingRecommendManager.operatingCache.insert(this.info);
         this.manager.setOperatingReceiveTime(this.info.getReceiveTime());
         if(this.manager.isOperatingInstalled(this.info)) {
            OperatingRecommendManager.operatingCache.update(this.info);
         }
      }

   }
}
