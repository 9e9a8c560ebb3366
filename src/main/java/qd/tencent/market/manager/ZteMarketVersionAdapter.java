/*
 * Supplies the ZTE_MAEKET channel: its own data folder and QUA, with self-update and plugin
 * install off and auto-install and background download on.
 */
package qd.tencent.market.manager;

/**
 * The build preinstalled as the ZteMarket market: the system updates it, and it installs and downloads in the background.
 */
public class ZteMarketVersionAdapter extends QQPlazaVersionAdapter {
    public ZteMarketVersionAdapter() {
        super("/zte/appmarket", "QDNZ_ZTEMARKET", ChannelVersion.ZTE_MAEKET, false, false, true);
    }
}
