/*
 * Receives replies to the app list requests that AppTagAdapterHelper sends and writes them into
 * the helper's shared state. A successful reply is reordered and stored in tagCache under the
 * package name its request key maps to, and each attached adapter is told to redraw. A failed
 * reply only triggers the redraw, so no cache entry is written. Nothing runs when neither adapter
 * is set.
 */
package app.tencent.assistant.manager;

import com.tencent.assistant.protocol.jce.GetAppTagInfoListResponse;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;

import tencent.assistant.shortcut.AnalyticsHelper;
import qd.tencent.assistant.callback.AppListCallback;
import qd.tencent.assistant.callback.TagInfoListCallback;

class AppTagListener implements TagInfoListCallback, AppListCallback {
   final AppTagAdapterHelper helper;

   AppTagListener(AppTagAdapterHelper helper) {
      this.helper = helper;
   }

   @Override
   public void onAppList(int requestKey, int errorCode, ArrayList apps) {
      if(this.helper.adapter != null || this.helper.expandableAdapter != null) {
         if(errorCode == 0 && apps != null) {
            XLog.v("OneMoreAppEngine", "default size: " + apps.size());
            // Reorders the list in place before it is cached, so adapters read the sorted order;
            // the two size logs bracket this call.
            AnalyticsHelper.reorderDownloadableApps(apps);
            XLog.v("OneMoreAppEngine", "sort size: " + apps.size());
            String packageName = (String)this.helper.keyToPackage.get(requestKey);
            this.helper.tagCache.put(packageName, apps);
            if(this.helper.adapter != null) {
               this.helper.adapter.notifyDataSetChanged();
            }

            if(this.helper.expandableAdapter != null) {
               this.helper.expandableAdapter.notifyDataSetChanged();
            }
         } else {
            XLog.v("OneMoreAppEngine", "failed code: " + errorCode);
            if(this.helper.adapter != null) {
               this.helper.adapter.notifyDataSetChanged();
            }

            if(this.helper.expandableAdapter != null) {
               this.helper.expandableAdapter.notifyDataSetChanged();
            }
         }
      }

   }

   /**
    * Tag info replies are ignored; only app list replies update the cache.
    */
   @Override
   public void onAppTagInfoList(int requestKey, int errorCode, GetAppTagInfoListResponse response) {
   }
}
