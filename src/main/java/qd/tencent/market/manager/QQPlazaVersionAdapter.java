/*
 * Holds one channel's settings in final fields, set once by the constructor and returned unchanged
 * by the IBaseChannelInfo getters. The public constructor gives the QQPLAZA values, and subclasses
 * pass their own through the protected one. A single flag, background, answers both
 * supportsAutoInstall and supportsBackgroundDownload.
 */
package qd.tencent.market.manager;

import android.content.ComponentName;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.MainActivity;

/**
 * The default, stand-alone build: it updates itself and installs through the system installer;
 * the partner adapters below change only what differs.
 */
public class QQPlazaVersionAdapter implements IBaseChannelInfo {
    private final String dataPath, qua;
    private final ChannelVersion version;
    /**
     * The subclasses pass the three switches by position as selfUpdate, pluginInstall, background,
     * so swapping two arguments changes features without any error.
     */
    private final boolean selfUpdate, pluginInstall, background;

    public QQPlazaVersionAdapter() {
        this("/tencent/qqplaza", "QDNZ_QQPLAZA", ChannelVersion.QQPLAZA, true, false, false);
    }

    /** background: installs and downloads without the user. */
    protected QQPlazaVersionAdapter(String dataPath, String qua, ChannelVersion version, boolean selfUpdate, boolean pluginInstall, boolean background) {
        this.dataPath = dataPath;
        this.qua = qua;
        this.version = version;
        this.selfUpdate = selfUpdate;
        this.pluginInstall = pluginInstall;
        this.background = background;
    }

    @Override
    public String getDataPath() {
        return dataPath;
    }

    @Override
    public String getQua() {
        return qua;
    }

    /** The running package's own launcher. */
    @Override
    public ComponentName[] getLaunchComponents() {
        // A new array is built on every call, and the package name is read from the running
        // application.
        return new ComponentName[]{new ComponentName(AstApp.getInstance().getPackageName(), MainActivity.class.getName())};
    }

    @Override
    public ChannelVersion getVersion() {
        return version;
    }

    @Override
    public boolean supportsSelfUpdate() {
        return selfUpdate;
    }

    @Override
    public boolean supportsPluginInstall() {
        return pluginInstall;
    }

    @Override
    public boolean supportsAutoInstall() {
        return background;
    }

    @Override
    public boolean supportsBackgroundDownload() {
        return background;
    }

    @Override
    public int getVersionCode() {
        // The version code is the channel constant's fixed code, for example 6 for DEV.
        return version.getCode();
    }
}
