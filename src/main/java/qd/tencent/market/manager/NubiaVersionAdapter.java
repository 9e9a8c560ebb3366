/*
 * Supplies the Nubia channel: its own data folder and QUA, with self-update and plugin install off
 * and auto-install and background download on.
 */
package qd.tencent.market.manager;

/**
 * The build preinstalled as the Nubia market: the system updates it, and it installs and downloads in the background.
 */
public class NubiaVersionAdapter extends QQPlazaVersionAdapter {
    public NubiaVersionAdapter() {
        super("/nubia/market", "QDNZ_NUBIA", ChannelVersion.NUBIA, false, false, true);
    }
}
