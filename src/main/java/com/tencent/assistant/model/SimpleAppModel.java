/*
 * Mutable, serializable app record filled by converters such as AppStateCalculator. Its helpers
 * derive the download key, read installed and update status from the device, and read feature bits
 * from flag.
 */
package com.tencent.assistant.model;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.utils.ApkUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One app as lists, cards and the detail page show it, and as a download is built from it.
 */
public class SimpleAppModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public enum CARD_TYPE {
        NORMAL, QUALITY
    }

    public long appId;
    public long apkId;
    public long appVersionId;
    public long itemId;
    public String packageName;
    public String appName;
    public String itemName;
    public String apkName;
    public int versionCode;
    public String versionName;
    public int grayVersionCode;
    public int subVersion;
    public int patchVersion;
    public String channelId;
    public String appSignature;
    public String signature;
    public String pkgSign;
    public String hash;
    public String iconUrl;
    public String picUrl;
    public String videoUrl;
    public String browserUrl;
    public String downloadUrl;
    public String mirrorUrl;
    /**
     * Both URL lists start empty, not null; assignments such as the converter's can replace them.
     */
    public List<String> backupUrls = new ArrayList<String>();
    public List<String> mirrorUrls = new ArrayList<String>();
    public ActionUrl actionUrl;
    public String description = "";
    public String recommendReason;
    public String remark = "";
    public String cardTitle;
    public CARD_TYPE cardType = CARD_TYPE.NORMAL;
    /** Bits 2-3 original badge, bit 11 first release, bit 12 beta, bit 13 beta test. */
    public long flag;
    public long flags;
    public long extraFlag;
    public byte kind;
    public float rating;
    public long downloadCount;
    public long downloadTimes;
    public long fileSize;
    public long size;
    public long slimSize;
    public long patchSize;
    /**
     * totalSize, ratio, updateTime, deltaVersion and minRom start at -1, not 0.
     */
    public long totalSize = -1;
    public long baseSize;
    public long unzipSize;
    public long offset;
    public double ratio = -1;
    public long ticket;
    public long updateTime = -1;
    public long deltaVersion = -1;
    public String deltaMd5;
    public int minSdk;
    public int minSdkVersion;
    public int minRom = -1;
    public String abi;
    public int sourceScene;
    public String slotId;
    public String statSlot;
    public String statExtra;
    public String extraInfo;
    public byte[] extraData;
    public byte[] recommendId;
    public byte[] recommendData;
    public byte[] reportData;
    public byte[] statData;

    /** The download key: package and version, e.g. "com.a_5"; "" without a package. */
    public String getDownloadTag() {
        return TextUtils.isEmpty(packageName) ? "" : packageName + "_" + versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isInstalled() {
        return ApkUtil.isAppInstalledFromSystem(packageName);
    }

    /** Installed in a lower version than this one. */
    public boolean isUpdate() {
        PackageInfo p = ApkUtil.installed(packageName);
        // Not installed gives false; with this model at versionCode 5, installed 4 gives true and
        // installed 5 gives false.
        return p != null && p.versionCode < versionCode;
    }

    public boolean isPatchUpdate() {
        return patchSize > 0;
    }

    public boolean isSlimUpdate() {
        // For example, slimSize 3 MB with size 10 MB gives true; slimSize 0, or slimSize equal to
        // size, gives false.
        return slimSize > 0 && slimSize < size;
    }

    public boolean isFirstRelease() {
        // Shifts bit 11 down and masks it: flag 0x800 (2048) gives true, while flag 0x1000 gives
        // false, since that is bit 12, read by isBeta.
        return ((flag >> 11) & 1) == 1;
    }

    public boolean isBeta() {
        return ((flag >> 12) & 1) == 1;
    }

    public boolean isBetaTest() {
        return ((flag >> 13) & 1) == 1;
    }
}
