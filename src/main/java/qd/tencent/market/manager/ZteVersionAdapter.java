/*
 * Supplies the ZTE channel: its own data folder and QUA, with self-update and plugin install off
 * and auto-install and background download on.
 */
package qd.tencent.market.manager;

/**
 * The build preinstalled as the Zte market: the system updates it, and it installs and downloads in the background.
 */
public class ZteVersionAdapter extends QQPlazaVersionAdapter {
    public ZteVersionAdapter() {
        super("/zte/market", "QDNZ_ZTE", ChannelVersion.ZTE, false, false, true);
    }
}
