/*
 * Stores a newly received recommend response only when filterRecommend keeps three cards, trimming
 * it to exactly those three. It then inserts the entry, records its receive time and hands the
 * kept cards, with their start, end and receive times, to WifiWiseDownloadManager. A null response
 * is skipped.
 */
package app.tencent.assistant.manager;

import com.tencent.assistant.protocol.jce.RecommendResponseInfo;

class RecommendShowTask implements Runnable {
   final OperatingRecommendManager manager;
   final RecommendResponseInfo info;

   RecommendShowTask(OperatingRecommendManager manager, RecommendResponseInfo info) {
      this.manager = manager;
      this.info = info;
   }

   @Override
   public void run() {
      if(this.info != null && this.manager.filterRecommend(this.info)) {
         OperatingRecommendManager.recommendCache.insert(this.info);
         this.manager.setRecommendReceiveTime(this.info.getReceiveTime());
         WifiWiseDownloadManager.getInstance().addCardTasks(this.info.cardItems, this.info.startTime, this.info.endTime, this.info.receiveTime);
      }

   }
}
