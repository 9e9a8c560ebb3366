package qd.tencent.market.manager;

/**
 * The development build: every feature on, like the Coolmart partner build.
 */
public class DevVersionAdapter extends QQPlazaVersionAdapter {

    @Override
    public String getQua() {
        return "QDNZ_DEV";
    }

    @Override
    public ChannelVersion getVersion() {
        return ChannelVersion.DEV;
    }

    @Override
    public boolean supportsPluginInstall() {
        return true;
    }

    @Override
    public boolean supportsAutoInstall() {
        return true;
    }

    @Override
    public boolean supportsBackgroundDownload() {
        return true;
    }
}
