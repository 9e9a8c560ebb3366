/*
 * Decides that the detail download button is disabled only when AppStateCalculator gives the model
 * the SDKUNSUPORT state.
 */
package com.tencent.assistant.component.appdetail.button;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppStateCalculator;

public class DownloadButtonChecker {
    /** The app cannot be downloaded on this phone. */
    public static boolean isDisabled(SimpleAppModel model) {
        return AppStateCalculator.getAppState(model) == AppConst.AppState.SDKUNSUPORT;
    }
}
