package tencent.assistant.adapter;

import com.tencent.assistant.AppConst;

/**
 * The same ordinal-to-case table as AppStateSwitchMap. Any AppState not assigned below keeps 0 and
 * falls to a switch's default branch.
 */
class RankAppStateSwitchMap {

	// Maps AppState ordinals to the case indexes used when switching on the state
	static final int[] $SwitchMap$com$tencent$assistant$AppConst$AppState = new int[AppConst.AppState.values().length];

	static {
		// Each assignment is guarded on its own. A constant missing at run time then leaves only
		// its slot at 0, without stopping class initialisation.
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
			$SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.UNINSTALLING.ordinal()] = 12;
		} catch (NoSuchFieldError e) {}
	}

}
