/*
 * Describes one distribution channel as values the rest of the app reads: a data folder, a QUA
 * string, launcher components, a version and four feature switches.
 */
package qd.tencent.market.manager;

import android.content.ComponentName;

/**
 * What differs between the builds shipped for each partner market: QUA, data folder, launcher,
 * version and feature switches.
 */
public interface IBaseChannelInfo {

    /**
     * Each constant carries an explicit code, so reordering the constants does not change what
     * getCode returns.
     */
    enum ChannelVersion {
        QQPLAZA(0), COOLMART(1), COOLMART_LITE(2), SPRITE(3), ZTE(4), ZTE_MAEKET(5), DEV(6), NUBIA(7);

        private final int code;

        ChannelVersion(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    String getDataPath();

    String getQua();

    ComponentName[] getLaunchComponents();

    ChannelVersion getVersion();

    boolean supportsSelfUpdate();

    boolean supportsPluginInstall();

    boolean supportsAutoInstall();

    boolean supportsBackgroundDownload();

    int getVersionCode();
}
