/*
 * Singleton that fetches groups of apps of group type 4, five per page, and caches them for
 * listeners. refreshData cancels any pending request and remembers the new sequence id.
 * onRequestSuccessed drops responses for any other id, turns each AppGroup into an AppGroupInfo
 * key mapped to its SimpleAppModel list, stores that map with the response's top-level app list
 * and notifies listeners through EssentialAppsCallback. A listener registered while results are
 * cached is served at once, and getMissingApps compares the cached groups against installed APKs.
 */
package qd.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppStateCalculator;
import com.tencent.assistant.module.BaseEngine;
import com.tencent.assistant.module.callback.ActionCallback;
import com.tencent.assistant.protocol.jce.AppGroup;
import com.tencent.assistant.protocol.jce.GetGroupAppsRequest;
import com.tencent.assistant.protocol.jce.GetGroupAppsResponse;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/*该对象非线程安全，使用需慎重*/
public class EssentialAppsEngine extends BaseEngine {

    private static EssentialAppsEngine instance = null;
    private final int groupType = 4;

    /**
     * Top-level app list from the last response that had groups; null until then.
     */
    ArrayList appList = null;

    private static int groupSize = 5;

    /**
     * -1 means no request has been sent yet; otherwise this is the sequence id of the latest
     * refreshData request.
     */
    int requestId = -1;

    /**
     * Groups in server order, mapping AppGroupInfo to a list of SimpleAppModel. Only a response
     * that has groups replaces it.
     */
    LinkedHashMap results = null;

    private long serverVersion = -1;

    /**
     * Starts empty, then holds the contextData of the last accepted response, which is sent back
     * in the next request.
     */
    private byte[] extraData = new byte[0];

    private EssentialAppsEngine() {
        extraData = new byte[0];
    }

    public static synchronized EssentialAppsEngine getInstance() {
        if (instance == null) {
            instance = new EssentialAppsEngine();
        }
        return instance;

    }

    @Override
    public void attachListener(ActionCallback listener) {
        // The listener must be an EssentialAppsListener. registerListener calls
        // super.attachListener, so the call does not loop back into this override.
        registerListener((EssentialAppsListener)listener);
    }

    /*
     * 返回requestId, callback要判断
     * requestId是否相等
     */
    public int refreshData() {
        XLog.i("EssentialAppsEngine", "refreshData");
        // Only the newest request matters: the previous one is cancelled, and onRequestSuccessed drops
        // any other sequence id.
        if (requestId != -1) {
            cancel(requestId);
        }
        this.requestId = requestGroups();
        return this.requestId;

    }

    private int requestGroups() {
        GetGroupAppsRequest req = new GetGroupAppsRequest();
        req.groupType = groupType;
        req.pageSize = groupSize;
        req.contextData = extraData;
        return send(req);
    }

    @Override
    protected void onRequestSuccessed(final int seqId, final JceStruct sentReq, final JceStruct rsp) {
        if (requestId != seqId) {
            return;
        }

        GetGroupAppsResponse response = (GetGroupAppsResponse)rsp;
        GetGroupAppsRequest request = (GetGroupAppsRequest)sentReq;

        // contextData and revision are updated for every accepted response, even one without
        // groups.
        extraData = response.contextData;
        if (response.revision == serverVersion
                && request.contextData != null && request.contextData.length == 0) {
        }
        serverVersion = response.revision;

        if (response.hasNext == 1) {

        }

        List groups = response.getGroups();
        ArrayList toplevelApps = response.getAppList();
        // A response with no groups changes neither results nor appList and notifies no one, so
        // listeners keep the previous data.
        if (groups != null && groups.size() != 0) {
            // LinkedHashMap keeps the server's group order for listeners and for getMissingApps.
            LinkedHashMap result = new LinkedHashMap();
            Iterator it = groups.iterator();

            while (it.hasNext()) {
                AppGroup g = (AppGroup)it.next();

                AppGroupInfo info = new AppGroupInfo();
                info.setGroupId(g.groupId);
                info.setDescription(g.description);
                info.setIconUrl(g.iconUrl);
                info.setGroupName(g.groupName);
                info.setSortIndex(g.sortIndex);
                info.setStyle(g.style);
                if (g.extra != null)
                    info.setExtra(g.extra);
                result.put(info, AppStateCalculator.toSimpleAppModels(g.apps));
            }
            this.results = result;
            this.appList = toplevelApps;
            notifyResults();
        }
    }

    @Override
    protected void onRequestFailed(final int seqId, final int errCode, final JceStruct sentReq, final JceStruct rsp) {

    }

    // 将本地的应用和服务器端情况做对比，区分出本地没有安装或版本较低的应用
    public List getMissingApps(final List localApks) {
        // Returns null when nothing is cached; otherwise localApks must not be null. Apps listed
        // in several groups can be added more than once.
        List apps = null;
        if (results != null && results.size() > 0) {
            apps = new ArrayList();
            Iterator it = results.values().iterator();
            while (it.hasNext()) {
                ArrayList groupApps = (ArrayList)it.next();
                Iterator it2 = groupApps.iterator();
                while (it2.hasNext()) {
                    SimpleAppModel app = (SimpleAppModel)it2.next();
                    boolean isLocal = false;
                    Iterator it3 = localApks.iterator();
                    while (it3.hasNext()) {
                        LocalApkInfo info = (LocalApkInfo)it3.next();
                        // Example: with server versionCode 20 and a local entry at 18, the scan
                        // continues, and the app counts as missing unless another entry for the
                        // package has at least 20. A local 20 or higher stops the scan and skips
                        // the app.
                        if (app.packageName.equals(info.packageName)) {
                            if (info.versionCode >= app.versionCode) {
                                isLocal = true;
                                XLog.v("EssentialAppsEngine", "Name=" + app.packageName + " ServerVersion=" + app.versionCode
                                        + " LocalVersion=" + info.versionCode);
                                break;
                            }
                            else {
                                XLog.v("EssentialAppsEngine", "Name=" + app.packageName + " ServerVersion=" + app.versionCode
                                        + " LocalVersion=" + info.versionCode);
                            }
                        }
                    }
                    if (!isLocal) {
                        apps.add(app);
                    }

                }
            }
        }
        return apps;
    }

    public void registerListener(final EssentialAppsListener listener) {
        XLog.v("EssentialAppsEngine", "mResults not null:" + (this.results != null) + ", cb:" + listener);
        super.attachListener(listener);
        // Cached results are delivered right after registration, so a late listener does not wait
        // for the next refresh.
        if (this.results != null) {
            notifyResults();
        }
    }

    private final void notifyResults() {
        notifyListeners(new EssentialAppsCallback(this));
    }

}
