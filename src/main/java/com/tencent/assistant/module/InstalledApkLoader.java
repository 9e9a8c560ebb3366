package com.tencent.assistant.module;

import com.tencent.assistant.localres.LocalApkManager;

import java.util.List;

/**
 * The installed packages as LocalApkManager has loaded them.
 */
public class InstalledApkLoader {

    public static List getInstalledApkList() {
        return LocalApkManager.getInstance().getLocalApkInfos();
    }
}
