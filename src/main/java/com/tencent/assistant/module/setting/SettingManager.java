/*
 * Keeps an ordered list of Setting objects and applies each one in registration order when load
 * runs. load also subscribes the manager to ConfigSyncManager, and every reported change calls
 * load again. That pass re-applies all settings, whichever keys changed. A setting registered
 * after load first takes effect on the next config change.
 */
package com.tencent.assistant.module.setting;

import com.tencent.assistant.manager.ConfigListener;
import com.tencent.assistant.manager.ConfigSyncManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Applies the registered settings at start and again whenever the server's settings change.
 */
public class SettingManager implements ConfigListener {

    /** One group of settings that takes effect when applied. */
    public interface Setting {
        void apply();
    }

    private static SettingManager instance;

    private final List<Setting> settings = new ArrayList<Setting>();

    public static synchronized SettingManager getInstance() {
        if (instance == null) {
            instance = new SettingManager();
        }
        return instance;
    }

    public synchronized void register(Setting setting) {
        settings.add(setting);
    }

    public synchronized void load() {
        for (Setting setting : settings) {
            setting.apply();
        }
        ConfigSyncManager.getInstance().addListener(this);
    }

    @Override
    public void onConfigChanged(HashMap<String, Object> changed) {
        load();
    }
}
