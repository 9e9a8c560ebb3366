package qd.tencent.market.manager;

/**
 * The build preinstalled as the Zte market: the system updates it, and it installs and downloads in the background.
 */
public class ZteVersionAdapter extends QQPlazaVersionAdapter {

    @Override
    public String getDataPath() {
        return "/zte/market";
    }

    @Override
    public String getQua() {
        return "QDNZ_ZTE";
    }

    @Override
    public ChannelVersion getVersion() {
        return ChannelVersion.ZTE;
    }

    @Override
    public boolean supportsSelfUpdate() {
        return false;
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
