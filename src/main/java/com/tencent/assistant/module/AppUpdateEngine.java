/*
 * Builds an update check from the installed non-system packages and their version codes, and sends
 * it through BaseEngine. The answer replaces the held update list, its size is written to
 * UpdateNumTable, and AppUpdateCallback listeners get the list on the main looper. A failure
 * leaves the list and stored count as they were and reports only the error code.
 */
package com.tencent.assistant.module;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.AppUpdateCallback;
import com.tencent.assistant.module.callback.ResponseCallback;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.protocol.jce.GetAppUpdateRequest;
import com.tencent.assistant.protocol.jce.GetAppUpdateResponse;

import java.util.ArrayList;
import java.util.List;

import qd.tencent.assistant.db.table.UpdateNumTable;

/**
 * Sends the installed user packages with their versions and keeps the updates the server
 * answers. The count of updates is stored in UpdateNumTable.
 */
public class AppUpdateEngine extends BaseEngine {
    /**
     * Created lazily by getInstance under the class lock, so all callers share one engine and one
     * update list.
     */
    private static AppUpdateEngine instance;
    /**
     * Replaced as a whole, not merged, by each successful answer; a caller keeps whatever list
     * object was current when it asked.
     */
    private ArrayList<AppUpdateInfo> updateList = new ArrayList<AppUpdateInfo>();

    public static synchronized AppUpdateEngine getInstance() {
        if (instance == null) {
            instance = new AppUpdateEngine();
        }
        return instance;
    }

    /**
     * Returns the id from send at once; the answer comes later, with the same id, through
     * onRequestSuccessed or onRequestFailed.
     */
    public int checkUpdate() {
        GetAppUpdateRequest req = new GetAppUpdateRequest();
        List<PackageInfo> packages = AstApp.getInstance().getPackageManager().getInstalledPackages(0);
        for (PackageInfo p : packages) {
            // A package with FLAG_SYSTEM set is left out; one with no applicationInfo is still
            // sent.
            if (p.applicationInfo != null && (p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            AppUpdateInfo info = new AppUpdateInfo();
            info.packageName = p.packageName;
            info.versionCode = p.versionCode;
            req.appList.add(info);
        }
        return send(req);
    }

    /**
     * The updates of the last answer; empty before one.
     */
    public ArrayList<AppUpdateInfo> getUpdateList() {
        return updateList;
    }

    /**
     * Linear scan of the last answer by exact package name; returns null before any answer or when
     * the name is absent.
     */
    public AppUpdateInfo getUpdateInfo(String packageName) {
        for (AppUpdateInfo info : updateList) {
            if (packageName.equals(info.packageName)) {
                return info;
            }
        }
        return null;
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        updateList = ((GetAppUpdateResponse) response).updateList;
        // Listeners receive the same list object that getUpdateList now returns.
        new UpdateNumTable().setUpdateAppCount(updateList.size());
        notifyUpdates(seq, 0, updateList);
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        // Listeners get a null list with the error code.
        notifyUpdates(seq, errorCode, null);
    }

    private void notifyUpdates(final int seq, final int errorCode, final List<AppUpdateInfo> updates) {
        notifyListeners(new ResponseCallback() {
            @Override
            public void notify(Object listener) {
                ((AppUpdateCallback) listener).onAppUpdateLoaded(seq, errorCode, updates);
            }
        });
    }
}
