/*
 * Builds a lookup table that turns each AppConst.AppState constant into a fixed small integer from
 * 1 to 12, so code can branch on those numbers instead of on the enum values themselves. The table
 * is sized from values().length when the class initializes and is filled once in the static block.
 * Any slot whose constant is not assigned below keeps the int default of 0.
 */
package tencent.assistant.adapter;

import com.tencent.assistant.AppConst;

class AppStateSwitchMap {

    // Maps AppState ordinals to the case indexes used when switching on the state
    static final int[] $SwitchMap$com$tencent$assistant$AppConst$AppState = new int[AppConst.AppState.values().length];

    static {
        // Each assignment has its own try block. If a constant is absent from AppState at run
        // time, only that entry throws NoSuchFieldError; the remaining entries are still filled
        // and the skipped slot stays 0.
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.DOWNLOAD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.UPDATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.DOWNLOADING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.QUEUING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.PAUSED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.DOWNLOADED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.INSTALLED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.ILLEGAL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.FAIL.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.SDKUNSUPORT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.INSTALLING.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            // UNINSTALLING gets 12, the highest index here. A lookup for any state not listed
            // above yields 0.
            $SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.UNINSTALLING.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
    }

}
