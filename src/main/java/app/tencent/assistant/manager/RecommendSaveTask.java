/*
 * Passes one recommend response to the table's update method;
 * OperatingRecommendManager.saveRecommend runs it on a background thread after a popup is picked.
 */
package app.tencent.assistant.manager;

import com.tencent.assistant.protocol.jce.RecommendResponseInfo;

class RecommendSaveTask implements Runnable {
   final OperatingRecommendManager manager;
   final RecommendResponseInfo info;

   RecommendSaveTask(OperatingRecommendManager manager, RecommendResponseInfo info) {
      this.manager = manager;
      this.info = info;
   }

   @Override
   public void run() {
      OperatingRecommendManager.recommendCache.update(this.info);
   }
}
