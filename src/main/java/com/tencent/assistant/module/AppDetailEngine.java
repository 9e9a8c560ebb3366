/*
 * Fetches app detail records from the server and turns the reply into one AppDetailModel for
 * listeners. requestAppDetail and requestAppDetailWithLocal copy a SimpleAppModel into a single
 * AppDetailParam, wrap it in a GetAppDetailRequest with the model's source scene, and send it,
 * returning the sequence id inside an AppDetailResult. When the reply arrives, onRequestSuccessed
 * builds the model through buildAppDetail and hands an AppDetailNotifier to notifyListeners.
 * buildAppDetail attaches the locally installed package info when it finds any. A failure becomes
 * an AppDetailFailNotifier carrying the error code.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.model.AppDetailModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.AppDetailParam;
import com.tencent.assistant.protocol.jce.AppDetailWithComment;
import com.tencent.assistant.protocol.jce.GetAppDetailRequest;
import com.tencent.assistant.protocol.jce.GetAppDetailResponse;

import java.util.ArrayList;

public class AppDetailEngine extends BaseEngine {
    /**
     * Returns null when the answer or the request is null, or when the request has no params. Each
     * AppDetailWithComment is wrapped in turn, but appModel is overwritten on every pass, so with
     * two details only the second survives. Since each request carries one param, the answer
     * normally holds a single entry.
     */
    protected synchronized AppDetailModel buildAppDetail(GetAppDetailRequest question, ArrayList answer) {
        AppDetailModel appModel = null;
        if (!(answer == null || question == null || question.getParams().size() == 0)) {
            for (AppDetailWithComment detail : (ArrayList<AppDetailWithComment>) answer) {
                appModel = new AppDetailModel(detail);
                if (appModel.getPackageName() != null) {
                    // Looks up the installed copy by package name; when the package is not
                    // installed, the model keeps no local info.
                    LocalApkInfo info = LocalApkManager.getInstance().getLocalApkInfo(appModel.getPackageName());
                    if (info != null) {
                        appModel.setLocalApkInfo(info);
                    }
                }
            }
        }
        return appModel;
    }

    @Override
    protected void onRequestSuccessed(int seqId, JceStruct question, JceStruct answer) {
        // A single model, null when the answer holds none.
        AppDetailModel model = buildAppDetail((GetAppDetailRequest) question, ((GetAppDetailResponse) answer).details);
        notifyListeners(new AppDetailNotifier(this, seqId, model));
    }

    @Override
    protected void onRequestFailed(int seqId, int errorCode, JceStruct question, JceStruct answer) {
        notifyListeners(new AppDetailFailNotifier(this, seqId, errorCode));
    }

    /**
     * Returns null for a null appModel; otherwise the result carries the id from send. Each
     * request carries exactly one param.
     */
    public synchronized AppDetailResult requestAppDetail(SimpleAppModel appModel, byte type) {
        AppDetailResult appDetailResult;
        if (appModel == null) {
            appDetailResult = null;
        } else {
            appDetailResult = new AppDetailResult();
            AppDetailParam param = new AppDetailParam();
            param.appId = appModel.appId;
            param.packageName = appModel.packageName;
            param.versionName = appModel.versionName;
            param.versionCode = appModel.versionCode;
            param.apkId = appModel.apkId;
            param.extraData = appModel.extraData;
            param.channelId = appModel.channelId;
            // A null channel id is replaced by an empty string, so the param always carries a
            // non-null value.
            if (param.channelId == null) {
                param.channelId = "";
            }
            param.requestType = type;
            ArrayList paramlist = new ArrayList();
            paramlist.add(param);
            // The id returned by send is the sequence id later passed to onRequestSuccessed or
            // onRequestFailed, so callers match notifications against it.
            appDetailResult.requestId = send(new GetAppDetailRequest(paramlist, appModel.sourceScene));
        }
        return appDetailResult;
    }

    /**
     * Sends the same request as requestAppDetail, plus the installed version code and signature
     * when localAppInfo is not null. A null localAppInfo leaves those two param fields at their
     * defaults.
     */
    public synchronized AppDetailResult requestAppDetailWithLocal(SimpleAppModel appModel, LocalApkInfo localAppInfo, byte type) {
        AppDetailResult appDetailResult;
        if (appModel == null) {
            appDetailResult = null;
        } else {
            appDetailResult = new AppDetailResult();
            AppDetailParam param = new AppDetailParam();
            param.appId = appModel.appId;
            param.packageName = appModel.packageName;
            param.versionName = appModel.versionName;
            param.versionCode = appModel.versionCode;
            param.apkId = appModel.apkId;
            param.channelId = appModel.channelId;
            param.extraData = appModel.extraData;
            if (param.channelId == null) {
                param.channelId = "";
            }
            param.requestType = type;
            if (localAppInfo != null) {
                param.localVersionCode = localAppInfo.versionCode;
                param.localSignature = localAppInfo.signature;
            }
            ArrayList paramlist = new ArrayList();
            paramlist.add(param);
            appDetailResult.requestId = send(new GetAppDetailRequest(paramlist, appModel.sourceScene));
        }
        return appDetailResult;
    }
}
