package qd.tencent.market.manager;

/**
 * The build preinstalled as the ZteMarket market: the system updates it, and it installs and downloads in the background.
 */
public class ZteMarketVersionAdapter extends QQPlazaVersionAdapter {

    @Override
    public String getDataPath() {
        return "/zte/appmarket";
    }

    @Override
    public String getQua() {
        return "QDNZ_ZTEMARKET";
    }

    @Override
    public ChannelVersion getVersion() {
        return ChannelVersion.ZTE_MAEKET;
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
