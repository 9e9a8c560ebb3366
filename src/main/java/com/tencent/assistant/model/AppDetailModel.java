/*
 * Wraps a server detail response; the constructor converts its appInfo into a SimpleAppModel once,
 * and localApkInfo is set later through setLocalApkInfo or the public field.
 */
package com.tencent.assistant.model;

import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.AppStateCalculator;
import com.tencent.assistant.protocol.jce.AppDetailWithComment;

/**
 * A loaded app detail: the server's detail, its app as a SimpleAppModel, and the local package if
 * one is installed.
 */
public class AppDetailModel {
    public final AppDetailWithComment detail;
    private final SimpleAppModel appModel;
    public LocalApkInfo localApkInfo;

    /**
     * detail must not be null; the model is built once and is not rebuilt if detail.appInfo
     * changes later.
     */
    public AppDetailModel(AppDetailWithComment detail) {
        this.detail = detail;
        this.appModel = AppStateCalculator.toSimpleAppModel(detail.appInfo);
    }

    public SimpleAppModel getSimpleAppModel() {
        return appModel;
    }

    public String getPackageName() {
        return appModel != null ? appModel.packageName : null;
    }

    /** The developer id, "" when the detail has none. */
    public String getAuthorId() {
        // Also returns "" when the detail has no appInfo.
        return detail.appInfo != null && detail.appInfo.authorId != null ? detail.appInfo.authorId : "";
    }

    public void setLocalApkInfo(LocalApkInfo info) {
        this.localApkInfo = info;
    }
}
