/*
 * Splash record copied field by field from the server's FlashInfo; the no-argument constructor
 * leaves every field zero or null for filling later.
 */
package com.tencent.assistant.model;

import com.tencent.assistant.protocol.jce.FlashInfo;

/**
 * One splash screen to show: its id, time window (begin in seconds), duration, link and type.
 */
public class SplashInfoModel {
    public long id;
    public long beginTime;
    public long endTime;
    public int duration;
    public String actionUrl;
    public int type;

    public SplashInfoModel() {
    }

    public SplashInfoModel(FlashInfo info) {
        id = info.id;
        beginTime = info.beginTime;
        endTime = info.endTime;
        duration = info.duration;
        actionUrl = info.actionUrl;
        type = info.type;
    }
}
