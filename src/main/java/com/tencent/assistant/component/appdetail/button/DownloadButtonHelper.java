package com.tencent.assistant.component.appdetail.button;

import com.tencent.assistant.model.SimpleAppModel;

public class DownloadButtonHelper {
    public static boolean isUnclickable(SimpleAppModel model) {
        return DownloadButtonChecker.isDisabled(model);
    }
}
