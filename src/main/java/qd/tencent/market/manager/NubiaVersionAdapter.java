package qd.tencent.market.manager;

/**
 * The build preinstalled as the Nubia market: the system updates it, and it installs and downloads in the background.
 */
public class NubiaVersionAdapter extends QQPlazaVersionAdapter {

    @Override
    public String getDataPath() {
        return "/nubia/market";
    }

    @Override
    public String getQua() {
        return "QDNZ_NUBIA";
    }

    @Override
    public ChannelVersion getVersion() {
        return ChannelVersion.NUBIA;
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
