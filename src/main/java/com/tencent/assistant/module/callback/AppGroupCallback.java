/*
 * Listener for a page of apps in an app group, delivered together with the group's own info.
 */
package com.tencent.assistant.module.callback;

import com.tencent.assistant.model.AppGroupInfo;

import java.util.List;

public interface AppGroupCallback extends ActionCallback {
    void onGetAppGroupFinish(int seq, int errorCode, boolean isFirstPage, List apps, AppGroupInfo groupInfo);
}
