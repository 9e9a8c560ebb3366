/*
 * Holds the enums shared across the process: app download and install states, root status, and
 * login identity and engine kinds.
 */
package com.tencent.assistant;

/**
 * Process-wide enums: app states in the order of the $SwitchMap$ tables, root status, login kinds.
 */
public class AppConst {

    public enum AppState {
        DOWNLOAD, UPDATE, DOWNLOADING, QUEUING, PAUSED, DOWNLOADED, INSTALLED, ILLEGAL, FAIL,
        SDKUNSUPORT, INSTALLING, UNINSTALLING
    }

    /** The ordinal is reported (QUA, user settings), so the order is fixed. */
    public enum ROOT_STATUS {
        /**
         * AppConfig stores this ordinal under "root_status", so reordering the constants would
         * change what stored values read back as.
         */
        UNROOTED, ROOTED, UNKNOWN
    }

    public enum IdentityType {
        NONE, MOBILEQ, WX
    }

    public enum LoginEngineType {
        ENGINE_MOBILE_QQ, ENGINE_WX
    }
}
