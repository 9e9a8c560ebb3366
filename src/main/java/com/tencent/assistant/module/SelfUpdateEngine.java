/*
 * Sends the installed build's version code, channel, md5 and force flag, and turns the answer into
 * a SelfUpdateInfo only when it names a higher version code. A single instance is shared through
 * getInstance, and results reach SelfUpdateCallback listeners on the main looper.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.module.callback.ResponseCallback;
import com.tencent.assistant.module.callback.SelfUpdateCallback;
import com.tencent.assistant.protocol.jce.GetSelfUpdateRequest;
import com.tencent.assistant.protocol.jce.GetSelfUpdateResponse;

/**
 * Asks whether a newer build of this app exists and hands SelfUpdateCallback listeners its info,
 * or null when the installed build is the newest.
 */
public class SelfUpdateEngine extends BaseEngine {
    private static SelfUpdateEngine instance;

    public static synchronized SelfUpdateEngine getInstance() {
        if (instance == null) {
            instance = new SelfUpdateEngine();
        }
        return instance;
    }

    public int checkSelfUpdate(int versionCode, String channelId, String md5, boolean force) {
        GetSelfUpdateRequest req = new GetSelfUpdateRequest();
        req.versionCode = versionCode;
        req.channelId = channelId == null ? "" : channelId;
        req.md5 = md5 == null ? "" : md5;
        req.force = force;
        return send(req);
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        GetSelfUpdateResponse rsp = (GetSelfUpdateResponse) response;
        SelfUpdateManager.SelfUpdateInfo info = null;
        // Compared with the version code sent in this request: sent 120, answered 121 gives info;
        // answered 120 or lower gives null. The force flag copied below is the server's, not the
        // one sent.
        if (rsp.versionCode > ((GetSelfUpdateRequest) request).versionCode) {
            info = new SelfUpdateManager.SelfUpdateInfo();
            info.versionCode = rsp.versionCode;
            info.versionName = rsp.versionName;
            info.url = rsp.url;
            info.md5 = rsp.md5;
            info.size = rsp.size;
            info.desc = rsp.desc;
            info.force = rsp.force;
        }
        // errorCode 0 with null info means the installed build is the newest.
        notifyInfo(seq, 0, info);
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        // Listeners tell a failure from "no update" only by errorCode, since both get null info.
        notifyInfo(seq, errorCode, null);
    }

    private void notifyInfo(final int seq, final int errorCode, final SelfUpdateManager.SelfUpdateInfo info) {
        notifyListeners(new ResponseCallback() {
            @Override
            public void notify(Object listener) {
                ((SelfUpdateCallback) listener).onSelfUpdateInfo(seq, errorCode, info);
            }
        });
    }
}
