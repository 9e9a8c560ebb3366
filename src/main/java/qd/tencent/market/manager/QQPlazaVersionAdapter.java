package qd.tencent.market.manager;

import android.content.ComponentName;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.MainActivity;

/**
 * The default, stand-alone build: it updates itself and installs through the system installer;
 * the partner adapters below change only what differs.
 */
public class QQPlazaVersionAdapter implements IBaseChannelInfo {

    @Override
    public String getDataPath() {
        return "/tencent/qqplaza";
    }

    @Override
    public String getQua() {
        return "QDNZ_QQPLAZA";
    }

    /** The running package's own launcher. */
    @Override
    public ComponentName[] getLaunchComponents() {
        return new ComponentName[]{new ComponentName(AstApp.getInstance().getPackageName(), MainActivity.class.getName())};
    }

    @Override
    public ChannelVersion getVersion() {
        return ChannelVersion.QQPLAZA;
    }

    @Override
    public boolean supportsSelfUpdate() {
        return true;
    }

    @Override
    public boolean supportsPluginInstall() {
        return false;
    }

    @Override
    public boolean supportsAutoInstall() {
        return false;
    }

    @Override
    public boolean supportsBackgroundDownload() {
        return false;
    }

    @Override
    public int getVersionCode() {
        return getVersion().getCode();
    }
}
