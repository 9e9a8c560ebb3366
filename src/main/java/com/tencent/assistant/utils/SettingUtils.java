/*
 * Writes user settings into AppConfig under fixed keys.
 */
package com.tencent.assistant.utils;

import com.tencent.assistant.AppConfig;

/**
 * Stores small user settings in AppConfig.
 */
public class SettingUtils {

    /** Whether the floating title panel is shown. */
    public static void saveFloatingShow(boolean show) {
        // The key "floating_show" must match the one used to read the setting.
        AppConfig.getInstance().setValue("floating_show", show);
    }
}
