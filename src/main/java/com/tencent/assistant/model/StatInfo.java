/*
 * Serializable, mutable source record. All the constructors funnel through the five-argument one,
 * which sets appId, scene, sourceScene, extraData and searchId, and each longer one adds a single
 * field.
 */
package com.tencent.assistant.model;

import java.io.Serializable;

/**
 * Where a download or page visit came from, carried to the detail page and into reports.
 */
public class StatInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public long appId;
    public long appVersionId;
    public int versionCode;
    public int patchVersion;
    public String channelId;
    public int scene;
    public int sourceScene;
    public int prePageId;
    public int source;
    public int actionFlag;
    public int sourceModelType;
    public int statPosition;
    public int activityTagName;
    public int preActivityTagName;
    public int tagName;
    public String slotId;
    public String extraData;
    public String extraInfo;
    public String extraParam;
    public String statExtra;
    public String cardExtra;
    public long extraId;
    public long searchId;
    public long sessionId;
    public long statId;
    public long pushId;
    public long timeStamp;
    public long expireTime;
    public byte[] recommendId;
    public byte[] recommendData;
    public String contentId;
    public String reportContext;
    public String callerVia;
    public String callerUin;
    public String callerVersion;
    public String callerPackage;

    public StatInfo() {
    }

    public StatInfo(int scene) {
        this.scene = scene;
    }

    public StatInfo(long appId, int scene, long sourceScene, String extraData, long searchId) {
        this.appId = appId;
        this.scene = scene;
        // sourceScene is narrowed from long to int, keeping its low 32 bits: 7 stays 7, but
        // 4294967303 becomes 7.
        this.sourceScene = (int) sourceScene;
        this.extraData = extraData;
        this.searchId = searchId;
    }

    public StatInfo(long appId, int scene, long sourceScene, String extraData, long searchId, long extraId) {
        this(appId, scene, sourceScene, extraData, searchId);
        this.extraId = extraId;
    }

    /**
     * The three six-argument overloads differ only in the last parameter's type (long, String,
     * byte[]). A literal null there does not compile, since it matches both String and byte[], so
     * it needs a cast.
     */
    public StatInfo(long appId, int scene, long sourceScene, String extraData, long searchId, String slotId) {
        this(appId, scene, sourceScene, extraData, searchId);
        this.slotId = slotId;
    }

    public StatInfo(long appId, int scene, long sourceScene, String extraData, long searchId, byte[] recommendId) {
        this(appId, scene, sourceScene, extraData, searchId);
        this.recommendId = recommendId;
    }

    /**
     * This overload takes searchId before extraData and forwards to the slotId constructor, so it
     * only reorders arguments.
     */
    public StatInfo(long appId, int scene, long sourceScene, long searchId, String extraData, String slotId) {
        this(appId, scene, sourceScene, extraData, searchId, slotId);
    }
}
