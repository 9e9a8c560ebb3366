/*
 * Requests an app list for a given app id and caches each reply by the package name it was asked
 * for, so a list adapter can show it. cacheAppKey sends the request through OneMoreAppEngine and
 * records which package the returned request key belongs to. AppTagListener is registered on that
 * engine by either constructor; it later looks the key up, fills tagCache and refreshes whichever
 * adapter was supplied.
 */
package app.tencent.assistant.manager;

import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;

import com.tencent.assistant.model.SimpleAppModel;

import java.util.concurrent.ConcurrentHashMap;

import qd.tencent.assistant.engine.AppTagInfoListEngine;
import qd.tencent.assistant.engine.OneMoreAppEngine;

public class AppTagAdapterHelper {
   BaseAdapter adapter;
   /**
    * Maps the int key returned by requestOneMoreApp to the package name it was requested for; the
    * listener reads it to pick the tagCache entry a reply fills.
    */
   ConcurrentHashMap keyToPackage = new ConcurrentHashMap();
   public ConcurrentHashMap tagCache = new ConcurrentHashMap();
   private AppTagInfoListEngine tagInfoEngine = new AppTagInfoListEngine();
   private OneMoreAppEngine oneMoreAppEngine = new OneMoreAppEngine();
   private AppTagListener engineListener = new AppTagListener(this);
   BaseExpandableListAdapter expandableAdapter;

   public AppTagAdapterHelper(BaseAdapter adapter) {
      this.adapter = adapter;
      this.registerListener();
   }

   public AppTagAdapterHelper(BaseExpandableListAdapter expandableAdapter) {
      this.expandableAdapter = expandableAdapter;
      this.registerListener();
   }

   public void cacheAppKey(SimpleAppModel model) {
      int requestKey = this.oneMoreAppEngine.requestOneMoreApp(0, model.appId);
      this.keyToPackage.put(requestKey, model.packageName);
   }

   private void registerListener() {
      this.oneMoreAppEngine.register(this.engineListener);
   }
}
