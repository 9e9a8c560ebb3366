/*
 * Decides whether to show a popup, at most once a day, and whether it is an operating or a
 * recommend popup. It keeps the stored candidates for each kind in two database tables held in
 * static fields. handleOperatingResponse and handleRecommendResponse insert incoming responses on
 * a background thread. getPopupMode checks the network, the last shown time and the feature
 * switches. pickOperating or pickRecommend return the chosen entry, stamp the show time and pass
 * the entry to the table's update method on a background thread. The find methods choose the
 * active entry with the earliest receive time.
 */
package app.tencent.assistant.manager;

import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppStateCalculator;
import com.tencent.assistant.net.NetworkUtil;
import com.tencent.assistant.protocol.jce.CardItem;
import com.tencent.assistant.protocol.jce.OperatingResponseInfo;
import com.tencent.assistant.protocol.jce.RecommendResponseInfo;
import com.tencent.assistant.protocol.jce.SimpleAppInfo;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tencent.assistant.shortcut.ChannelPrefs;
import qd.tencent.assistant.db.table.OperatingInfosTable;
import qd.tencent.assistant.db.table.SmartRecommendInfosTable;

public class OperatingRecommendManager {
   /**
    * Static so the save and show tasks can reach the tables directly; every constructor call
    * replaces both, so they hold the tables made by the latest instance.
    */
   static OperatingInfosTable operatingCache;
   static SmartRecommendInfosTable recommendCache;
   private static OperatingRecommendManager instance = null;

   public OperatingRecommendManager() {
      recommendCache = new SmartRecommendInfosTable();
      operatingCache = new OperatingInfosTable();
   }

   /**
    * Synchronized lazy creation gives one shared instance; the constructor is still public, and
    * each extra instance resets the static tables.
    */
   public static synchronized OperatingRecommendManager getInstance() {
      if(instance == null) {
         instance = new OperatingRecommendManager();
      }

      return instance;
   }

   // 0: show nothing, 1: show operating, 2: show recommend
   public int getPopupMode() {
      int mode;
      // Checks run in order and the first that fails gives 0: no active network, then a popup
      // already shown today (a stored time of 0 is not today), then the operating and recommend
      // choices.
      if(!NetworkUtil.isNetworkActive()) {
         XLog.v("OperatingRecommendManager", "network is unavailable");
         mode = 0;
      } else if(DateUtils.isToday(this.getPopLayerShownTime())) {
         XLog.v("OperatingRecommendManager", "is already shown today");
         mode = 0;
      } else {
         // Operating wins over recommend when its switch is on and a valid entry exists; otherwise
         // the recommend path is tried, even if an operating entry exists.
         OperatingResponseInfo operating = this.findValidOperating();
         if(ChannelPrefs.getActivityPopupSwitch() && operating != null) {
            XLog.v("OperatingRecommendManager", "show operating");
            mode = 1;
         } else {
            RecommendResponseInfo recommend = this.findValidRecommend();
            if(recommend == null) {
               mode = 0;
            } else {
               if(ChannelPrefs.getRecommendPopupSwitch()) {
                  checkDownloads: {
                     // With wise download on, recommend is shown only if every card passes: an
                     // item passes if it is null, ready per DownloadProxy.isDownloadReady, or
                     // installed locally at a lower version code than the card's. The first item
                     // that fails all three gives mode 0; for example, one card not ready and not
                     // installed blocks the popup.
                     if(ChannelPrefs.isWifiWiseDownloadSwitchOn()) {
                        Iterator iterator = recommend.cardItems.iterator();

                        while(true) {
                           if(iterator.hasNext()) {
                              CardItem item = (CardItem)iterator.next();
                              if(item == null || DownloadProxy.getInstance().isDownloadReady(item.appInfo.packageName)) {
                                 continue;
                              }

                              LocalApkInfo localApk = LocalApkManager.getInstance().getLocalApkInfo(item.appInfo.packageName);
                              if(localApk != null && localApk.versionCode < item.appInfo.versionCode) {
                                 continue;
                              }

                              XLog.v("OperatingRecommendManager", "require all smart download completed failed ,unavailable");
                           } else {
                              XLog.v("OperatingRecommendManager", "require all smart download completed success ,show recommend");
                              mode = 2;
                              // The labeled break leaves the whole block, skipping the mode 0
                              // assignment that follows the failing path.
                              break checkDownloads;
                           }

                           // Reached only when an item failed the checks above.
                           mode = 0;
                           break;
                        }
                     } else {
                        XLog.v("OperatingRecommendManager", "show recommend");
                        mode = 2;
                     }
                  }
               } else {
                  XLog.v("OperatingRecommendManager", "switch is off or there's no available data ,unavailable");
                  mode = 0;
               }
            }
         }
      }

      return mode;
   }

   /**
    * Returns the entry whose start is before now and whose end is after now, with the smallest
    * receive time, or null when none qualify. candidate carries the current best forward because
    * the loop update assigns it back to result. Example: two active entries received at 5 and 3
    * give the one at 3. An entry ending exactly now is rejected because both bounds are strict,
    * and on equal receive times the first one seen is kept.
    */
   public RecommendResponseInfo findValidRecommend() {
      long now = System.currentTimeMillis();
      Iterator iterator = recommendCache.query(true).iterator();
      long minReceiveTime = Long.MAX_VALUE;

      RecommendResponseInfo result;
      RecommendResponseInfo candidate;
      for(result = null; iterator.hasNext(); result = candidate) {
         RecommendResponseInfo info = (RecommendResponseInfo)iterator.next();
         candidate = result;
         if(info.getEndTime() > now) {
            candidate = result;
            if(info.getStartTime() < now) {
               candidate = result;
               if(info.getReceiveTime() < minReceiveTime) {
                  candidate = info;
                  minReceiveTime = info.getReceiveTime();
               }
            }
         }
      }

      return result;
   }

   /**
    * Same selection as findValidRecommend, over the operating table: active now, earliest receive
    * time wins, ties keep the first one seen.
    */
   public OperatingResponseInfo findValidOperating() {
      long now = System.currentTimeMillis();
      Iterator iterator = operatingCache.query(true).iterator();
      long minReceiveTime = Long.MAX_VALUE;

      OperatingResponseInfo result;
      OperatingResponseInfo candidate;
      for(result = null; iterator.hasNext(); result = candidate) {
         OperatingResponseInfo info = (OperatingResponseInfo)iterator.next();
         candidate = result;
         if(info.getEndTime() > now) {
            candidate = result;
            if(info.getStartTime() < now) {
               candidate = result;
               if(info.getReceiveTime() < minReceiveTime) {
                  candidate = info;
                  minReceiveTime = info.getReceiveTime();
               }
            }
         }
      }

      return result;
   }

   public long getPopLayerShownTime() {
      // Defaults to 0 when never set, which DateUtils.isToday treats as not today, so the first
      // popup is not blocked by this check.
      return AppConfig.getInstance().getLong("pop_layer_showntime", 0L);
   }

   public void setPopLayerShownTime(long time) {
      AppConfig.getInstance().setValue("pop_layer_showntime", Long.valueOf(time));
   }

   /**
    * The show time is stamped only when an entry is found, so a null result leaves today's popup
    * slot unused; the table update runs asynchronously after this returns.
    */
   public OperatingResponseInfo pickOperating() {
      OperatingResponseInfo info = this.findValidOperating();
      if(info != null) {
         this.setPopLayerShownTime(System.currentTimeMillis());
         this.saveOperating(info);
      }

      return info;
   }

   /**
    * Mirrors pickOperating for the recommend table and shares the same show-time key, so either
    * popup blocks both for the day.
    */
   public RecommendResponseInfo pickRecommend() {
      RecommendResponseInfo info = this.findValidRecommend();
      if(info != null) {
         this.setPopLayerShownTime(System.currentTimeMillis());
         this.saveRecommend(info);
      }

      return info;
   }

   /**
    * Collects the operating id of every row returned by query(false), boxed as Long; an empty
    * table gives an empty list.
    */
   public ArrayList getOperatingIdList() {
      ArrayList ids = new ArrayList();
      List infos = operatingCache.query(false);
      boolean hasInfos;
      if(infos.size() != 0) {
         hasInfos = true;
      } else {
         hasInfos = false;
      }

      if(hasInfos) {
         Iterator iterator = infos.iterator();

         while(true) {
            if(!iterator.hasNext()) {
               break;
            }

            OperatingResponseInfo info = (OperatingResponseInfo)iterator.next();
            ids.add(Long.valueOf(info.getOperatingId()));
         }
      }

      return ids;
   }

   /**
    * Gathers the package names of all card items from entries that started within the last N days,
    * with N from getRecommendReportTimeCycle. A package found in several entries is added once per
    * occurrence.
    */
   public ArrayList getRecommendPackageList() {
      ArrayList packageNames = new ArrayList();
      List infos = recommendCache.query(false);
      boolean hasInfos;
      if(infos.size() != 0) {
         hasInfos = true;
      } else {
         hasInfos = false;
      }

      if(hasInfos) {
         int days = ChannelPrefs.getRecommendReportTimeCycle();
         Iterator iterator = infos.iterator();

         while(iterator.hasNext()) {
            RecommendResponseInfo info = (RecommendResponseInfo)iterator.next();
            if(this.isWithinDays(info, days)) {
               Iterator itemIterator = info.getCardItems().iterator();

               while(itemIterator.hasNext()) {
                  CardItem item = (CardItem)itemIterator.next();
                  packageNames.add(item.getAppInfo().getPackageName());
               }
            }
         }
      }

      return packageNames;
   }

   private boolean isWithinDays(RecommendResponseInfo info, int days) {
      long now = System.currentTimeMillis();
      boolean within;
      // Start must be strictly in the past and strictly after now minus days times 86400000 ms.
      // Example: with days 7, a start 3 days ago passes. With days 0 the window is empty and
      // nothing passes.
      if(now > info.getStartTime() && info.getStartTime() > now - 86400000L * (long)days) {
         within = true;
      } else {
         within = false;
      }

      return within;
   }

   /**
    * Runs the table update on a TemporaryThreadManager thread, so the caller returns before the
    * write.
    */
   public void saveOperating(OperatingResponseInfo info) {
      TemporaryThreadManager.get().start(new OperatingSaveTask(this, info));
   }

   public void saveRecommend(RecommendResponseInfo info) {
      TemporaryThreadManager.get().start(new RecommendSaveTask(this, info));
   }

   /**
    * Insertion and the install check happen in OperatingShowTask, off the calling thread.
    */
   public void handleOperatingResponse(OperatingResponseInfo info) {
      XLog.v("OperatingRecommendManager", "operatingResponseInfo:" + info);
      TemporaryThreadManager.get().start(new OperatingShowTask(this, info));
   }

   /**
    * Reads the pkg query parameter of the action URL; a missing or empty value counts as not
    * installed.
    */
   boolean isOperatingInstalled(OperatingResponseInfo info) {
      String packageName = Uri.parse(info.getActionUrl().getUrl()).getQueryParameter("pkg");
      boolean installed;
      if(!TextUtils.isEmpty(packageName) && ApkUtil.isAppInstalledFromSystem(packageName)) {
         installed = true;
      } else {
         installed = false;
      }

      return installed;
   }

   /**
    * Written by OperatingShowTask with the receive time of each inserted response.
    */
   public void setOperatingReceiveTime(long time) {
      AppConfig.getInstance().setValue("operating_receive_time", Long.valueOf(time));
   }

   public long getOperatingReceiveTime() {
      return AppConfig.getInstance().getLong("operating_receive_time", 0L);
   }

   public void handleRecommendResponse(RecommendResponseInfo info) {
      XLog.v("OperatingRecommendManager", "recommendResponseInfo:" + info);
      TemporaryThreadManager.get().start(new RecommendShowTask(this, info));
   }

   /**
    * Written by RecommendShowTask only for responses that pass filterRecommend.
    */
   public void setRecommendReceiveTime(long time) {
      AppConfig.getInstance().setValue("recommend_receive_time", Long.valueOf(time));
   }

   public long getRecommendReceiveTime() {
      return AppConfig.getInstance().getLong("recommend_receive_time", 0L);
   }

   // Keeps at most three items that are neither downloaded nor installed; fails if fewer remain
   boolean filterRecommend(RecommendResponseInfo info) {
      ArrayList items = info.getCardItems();
      ArrayList kept = new ArrayList();
      Iterator iterator = items.iterator();

      while(iterator.hasNext()) {
         CardItem item = (CardItem)iterator.next();
         SimpleAppModel model = AppStateCalculator.toSimpleAppModel(item);
         SimpleAppInfo appInfo = item.getAppInfo();
         // The size check runs before the current item is judged, so the loop stops once three
         // items are kept. Example: with items A, B, C and D all eligible, D is never checked.
         if(kept.size() > 2) {
            break;
         }

         if(!this.isDownloaded(model) && !this.isInstalledFromSystem(appInfo)) {
            kept.add(item);
         }
      }

      boolean enough;
      // With fewer than three items, the card list is left unchanged and false is returned, so
      // RecommendShowTask drops the response. Otherwise the list is replaced with exactly the
      // three kept items.
      if(kept.size() < 3) {
         enough = false;
      } else {
         info.setCardItems(kept);
         enough = true;
      }

      return enough;
   }

   private boolean isInstalledFromSystem(SimpleAppInfo appInfo) {
      return ApkUtil.isAppInstalledFromSystem(appInfo.getPackageName());
   }

   private boolean isDownloaded(SimpleAppModel model) {
      boolean downloaded;
      // Only the DOWNLOADED state counts; every other state is treated as not downloaded.
      if(AppStateCalculator.getAppState(model) == AppConst.AppState.DOWNLOADED) {
         downloaded = true;
      } else {
         downloaded = false;
      }

      return downloaded;
   }
}
